// Stand-in for a model of the fixed-IP service that the switch DHCP handler calls.
package com.huawei.campus.fix.ip.entity;

public class IpRangeEntity {
    private String startIp;
    private String endIp;

    public String getStartIp() {
        return startIp;
    }

    public void setStartIp(String startIp) {
        this.startIp = startIp;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }
}
