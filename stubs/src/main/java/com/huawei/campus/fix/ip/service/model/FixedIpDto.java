// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.model;

public class FixedIpDto {
    private Object gwIp;


    @SuppressWarnings("unchecked")
    public <R> R getGwIp() {
        return (R) gwIp;
    }

    private String ip;

    private String mask;

    private Integer vlan;

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    public Integer getVlan() {
        return vlan;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public void setGwIp(String gwIp) {
        this.gwIp = gwIp;
    }
}
