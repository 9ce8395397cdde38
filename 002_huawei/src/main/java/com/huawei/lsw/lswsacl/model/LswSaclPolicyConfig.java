/*
 * Plain holder for one SACL policy row: ACL number, rule id, source and destination address and
 * port range, action and protocol, each a String with a getter and a setter and no checks.
 * LswSaclConfig holds a page of these in its sacls list.
 */
package com.huawei.lsw.lswsacl.model;

public class LswSaclPolicyConfig {

    private String aclNumber;

    private String ruleId;

    private String srcIp;

    private String srcPortRange;

    private String dstIp;

    private String dstPortRange;

    private String action;

    /**
     * Protocol is a String here, while L3MatchDto.ipProtocol is an Integer, so moving data between
     * the two needs a conversion.
     */
    private String protocol;

    public String getAclNumber() {
        return aclNumber;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getSrcIp() {
        return srcIp;
    }

    public String getSrcPortRange() {
        return srcPortRange;
    }

    public String getDstIp() {
        return dstIp;
    }

    public String getDstPortRange() {
        return dstPortRange;
    }

    public String getAction() {
        return action;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setAclNumber(String aclNumber) {
        this.aclNumber = aclNumber;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    public void setSrcPortRange(String srcPortRange) {
        this.srcPortRange = srcPortRange;
    }

    public void setDstIp(String dstIp) {
        this.dstIp = dstIp;
    }

    public void setDstPortRange(String dstPortRange) {
        this.dstPortRange = dstPortRange;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
