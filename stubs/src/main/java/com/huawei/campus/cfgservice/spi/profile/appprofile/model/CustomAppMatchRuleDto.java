// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.model;

public class CustomAppMatchRuleDto {
    private Object domain;
    private Object index;
    private Object ip;
    private boolean port;
    private Object protocol;
    private boolean uclGroupIndex;


    @SuppressWarnings("unchecked")
    public <R> R getIp() {
        return (R) ip;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDomain() {
        return (R) domain;
    }

    public boolean getPort() {
        return port;
    }

    @SuppressWarnings("unchecked")
    public <R> R getProtocol() {
        return (R) protocol;
    }

    public boolean getUclGroupIndex() {
        return uclGroupIndex;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIndex() {
        return (R) index;
    }
}
