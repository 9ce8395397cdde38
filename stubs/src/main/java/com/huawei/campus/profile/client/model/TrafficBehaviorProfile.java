// Stand-in for the profile service's client model: a traffic behavior profile.
package com.huawei.campus.profile.client.model;

public class TrafficBehaviorProfile {
    private String id;
    private String name;
    private String description;
    private String action;
    private Long cir;
    private Long pir;
    private Long cbs;
    private Long pbs;
    private Integer localPrecedence;
    private Integer dot1p;
    private Integer dscp;
    private String redirect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getCir() {
        return cir;
    }

    public void setCir(Long cir) {
        this.cir = cir;
    }

    public Long getPir() {
        return pir;
    }

    public void setPir(Long pir) {
        this.pir = pir;
    }

    public Long getCbs() {
        return cbs;
    }

    public void setCbs(Long cbs) {
        this.cbs = cbs;
    }

    public Long getPbs() {
        return pbs;
    }

    public void setPbs(Long pbs) {
        this.pbs = pbs;
    }

    public Integer getLocalPrecedence() {
        return localPrecedence;
    }

    public void setLocalPrecedence(Integer localPrecedence) {
        this.localPrecedence = localPrecedence;
    }

    public Integer getDot1p() {
        return dot1p;
    }

    public void setDot1p(Integer dot1p) {
        this.dot1p = dot1p;
    }

    public Integer getDscp() {
        return dscp;
    }

    public void setDscp(Integer dscp) {
        this.dscp = dscp;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
