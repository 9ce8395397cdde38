/*
 * Serializable holder for one authentication-free rule: destination IP, an int mask, an IPv6 flag
 * and an ACL number, each with a plain getter and setter.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import java.io.Serializable;

/**
 * 免认证规则描述对象
 */
public class FreeRuleNode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String freeRuleDestIP;

    /**
     * The primitive fields default to 0 and false when never set, while aclNum stays null, so
     * callers must check it before unboxing.
     */
    private int freeRuleIpMask;

    private boolean ipv6Flag;

    private Integer aclNum;

    public String getFreeRuleDestIP() {
        return freeRuleDestIP;
    }

    public void setFreeRuleDestIP(String freeRuleDestIP) {
        this.freeRuleDestIP = freeRuleDestIP;
    }

    public int getFreeRuleIpMask() {
        return freeRuleIpMask;
    }

    public void setFreeRuleIpMask(int freeRuleIpMask) {
        this.freeRuleIpMask = freeRuleIpMask;
    }

    public boolean isIpv6Flag() {
        return ipv6Flag;
    }

    public void setIpv6Flag(boolean ipv6Flag) {
        this.ipv6Flag = ipv6Flag;
    }

    public Integer getAclNum() {
        return aclNum;
    }

    public void setAclNum(Integer aclNum) {
        this.aclNum = aclNum;
    }

}
