// Stand-in for a model of the fixed-IP service that the switch VRRP handler calls.
package com.huawei.campus.fix.ip.service.model;

public class GwDeviceDto {
    private String gwDeviceId;
    private String ip;
    private Integer vlan;

    public String getGwDeviceId() {
        return gwDeviceId;
    }

    public void setGwDeviceId(String gwDeviceId) {
        this.gwDeviceId = gwDeviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getVlan() {
        return vlan;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    @Override
    public String toString() {
        return "GwDeviceDto{gwDeviceId=" + gwDeviceId + ", ip=" + ip + ", vlan=" + vlan + "}";
    }
}
