/*
 * Holds an IPv4 begin/end address pair and an IPv6 begin/end address pair as strings, and toString
 * prints all four.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import java.io.Serializable;

/**
 * ip配置
 */
public class IpRes implements Serializable {
    /**
     * A fixed serialVersionUID; changing it makes previously serialized IpRes data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1435546754643L;

    private String beginIp;
    private String endIp;
    private String beginIpV6;
    private String endIpV6;

    @Override
    public String toString() {
        // No check links the two pairs, so any of the four may be null and print as "null".
        return "IpRes [beginIp=" + this.beginIp + ", endIp=" + this.endIp + ", beginIpV6=" + this.beginIpV6
            + ", endIpV6=" + this.endIpV6 + "]";
    }

    public String getBeginIp() {
        return beginIp;
    }

    public void setBeginIp(String beginIp) {
        this.beginIp = beginIp;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    public String getBeginIpV6() {
        return beginIpV6;
    }

    public void setBeginIpV6(String beginIpV6) {
        this.beginIpV6 = beginIpV6;
    }

    public String getEndIpV6() {
        return endIpV6;
    }

    public void setEndIpV6(String endIpV6) {
        this.endIpV6 = endIpV6;
    }
}
