// Stand-in for the profile service's client model: a traffic classifier profile.
package com.huawei.campus.profile.client.model;

public class TrafficClassifierProfile {
    private String id;
    private String name;
    private String vlan;
    private String operator;
    private Integer dscp;
    private java.util.List<RuleInfo> ruleList;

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

    public String getVlan() {
        return vlan;
    }

    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Integer getDscp() {
        return dscp;
    }

    public void setDscp(Integer dscp) {
        this.dscp = dscp;
    }

    public java.util.List<RuleInfo> getRuleList() {
        return ruleList;
    }

    public void setRuleList(java.util.List<RuleInfo> ruleList) {
        this.ruleList = ruleList;
    }
}
