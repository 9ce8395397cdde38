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
}
