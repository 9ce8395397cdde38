// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl.model;

public class AclRuleSpiEntity {
    private Object action;
    private String ruleType;

    public String getRuleType() {
        return ruleType;
    }
    private Object description;
    private Object dstIp;
    private Object dstPort;
    private Object priority;
    private Object protocol;
    private Object srcIp;
    private Object srcPort;


    public String getPriority() {
        return (String) priority;
    }

    public String getAction() {
        return (String) action;
    }

    public String getProtocol() {
        return (String) protocol;
    }

    public String getSrcIp() {
        return (String) srcIp;
    }

    public String getSrcPort() {
        return (String) srcPort;
    }

    public String getDstIp() {
        return (String) dstIp;
    }

    public String getDstPort() {
        return (String) dstPort;
    }

    public String getDescription() {
        return (String) description;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setDstIp(String dstIp) {
        this.dstIp = dstIp;
    }
}
