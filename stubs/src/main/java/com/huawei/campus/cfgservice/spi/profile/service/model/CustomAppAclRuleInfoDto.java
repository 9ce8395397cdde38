// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.service.model;

public class CustomAppAclRuleInfoDto {
    private Object domain;
    private Object index;
    private Object ip;
    private Object port;
    private Object protocol;
    private Object uclGroupIndex;


    @SuppressWarnings("unchecked")
    public <R> R getIndex() {
        return (R) index;
    }

    @SuppressWarnings("unchecked")
    public <R> R getUclGroupIndex() {
        return (R) uclGroupIndex;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDomain() {
        return (R) domain;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIp() {
        return (R) ip;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPort() {
        return (R) port;
    }

    @SuppressWarnings("unchecked")
    public <R> R getProtocol() {
        return (R) protocol;
    }
}
