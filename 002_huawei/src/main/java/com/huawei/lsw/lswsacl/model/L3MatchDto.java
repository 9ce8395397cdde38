package com.huawei.lsw.lswsacl.model;

/**
 * 规则匹配数据
 */
public class L3MatchDto {

    /**
     * ip版本
     */
    private Integer ipVersion;

    /**
     * ip协议类型
     */
    private Integer ipProtocol;

    /**
     * 源ip
     */
    private String srcIp;

    /**
     * 目标ip
     */
    private String dstIp;

    /**
     * 源端口范围
     */
    private String srcPortRange;

    /**
     * 目标端口范围
     */
    private String dstPortRange;

    /**
     * 动作
     */
    private String action;

    /**
     * 规则id
     */
    private String ruleId;

    /**
     * Reads the fields through the getters, so an override of a getter changes this output. Unset
     * fields print as "null". For example, with only ruleId set to "5" it prints
     * "L3MatchDto(ipVersion=null, ipProtocol=null, srcIp=null, dstIp=null, srcPortRange=null,
     * dstPortRange=null, action=null, ruleId=5)".
     */
    @Override
    public String toString() {
        return "L3MatchDto(ipVersion=" + getIpVersion()
                + ", ipProtocol=" + getIpProtocol()
                + ", srcIp=" + getSrcIp()
                + ", dstIp=" + getDstIp()
                + ", srcPortRange=" + getSrcPortRange()
                + ", dstPortRange=" + getDstPortRange()
                + ", action=" + getAction()
                + ", ruleId=" + getRuleId() + ")";
    }

    /**
     * @return the ipVersion
     */
    public Integer getIpVersion() {
        // Boxed value, null until set. AccessDto hands it to SaclRuleBuilder without a null check.
        return ipVersion;
    }

    /**
     * @return the ipProtocol
     */
    public Integer getIpProtocol() {
        return ipProtocol;
    }

    /**
     * @return the srcIp
     */
    public String getSrcIp() {
        // When this is null, AccessDto does not call setSrcIp, so the built SaclRule leaves the
        // source address unset.
        return srcIp;
    }

    /**
     * @return the dstIp
     */
    public String getDstIp() {
        return dstIp;
    }

    /**
     * @return the srcPortRange
     */
    public String getSrcPortRange() {
        return srcPortRange;
    }

    /**
     * @return the dstPortRange
     */
    public String getDstPortRange() {
        return dstPortRange;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the ruleId
     */
    public String getRuleId() {
        return ruleId;
    }

    /**
     * @param ipVersion the ipVersion to set
     */
    public void setIpVersion(Integer ipVersion) {
        // No range or null check is done here. Whatever Integer is passed in is stored.
        this.ipVersion = ipVersion;
    }

    /**
     * @param ipProtocol the ipProtocol to set
     */
    public void setIpProtocol(Integer ipProtocol) {
        this.ipProtocol = ipProtocol;
    }

    /**
     * @param srcIp the srcIp to set
     */
    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    /**
     * @param dstIp the dstIp to set
     */
    public void setDstIp(String dstIp) {
        this.dstIp = dstIp;
    }

    /**
     * @param srcPortRange the srcPortRange to set
     */
    public void setSrcPortRange(String srcPortRange) {
        this.srcPortRange = srcPortRange;
    }

    /**
     * @param dstPortRange the dstPortRange to set
     */
    public void setDstPortRange(String dstPortRange) {
        this.dstPortRange = dstPortRange;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @param ruleId the ruleId to set
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

}
