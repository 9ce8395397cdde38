// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.model;

public class CustomAppMatchRuleDto {
    private Object domain;
    private Object index;
    private Object ip;
    private Integer port;
    private Object protocol;
    private Integer uclGroupIndex;


    @SuppressWarnings("unchecked")
    public String getIp() {
        return (String) ip;
    }

    @SuppressWarnings("unchecked")
    public String getDomain() {
        return (String) domain;
    }

    public Integer getPort() {
        return port;
    }

    @SuppressWarnings("unchecked")
    public String getProtocol() {
        return (String) protocol;
    }

    public Integer getUclGroupIndex() {
        return uclGroupIndex;
    }

    @SuppressWarnings("unchecked")
    public Integer getIndex() {
        return (Integer) index;
    }
}
