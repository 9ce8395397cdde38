package com.huawei.fw.fwdns.model;

/**
 * One static DNS binding of the firewall: a host name and its IP address.
 */
public class DnsDomainBean {
    private String hostName;

    private String ipAddress;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
