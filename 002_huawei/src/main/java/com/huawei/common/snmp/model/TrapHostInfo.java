/*
 * Holds one trap target host, its IP address and display name, as a plain bean with one getter and
 * setter per field.
 */
package com.huawei.common.snmp.model;

/**
 * 告警目标主机
 *
 */
public class TrapHostInfo {
    /** 目标主机IP */
    private String hostIp;

    /** 目标主机名称 */
    private String hostName;

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
