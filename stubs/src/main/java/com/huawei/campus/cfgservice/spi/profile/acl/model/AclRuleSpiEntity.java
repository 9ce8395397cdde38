// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl.model;

public class AclRuleSpiEntity {
    private Object action;
    private Object description;
    private Object dstIp;
    private Object dstPort;
    private Object priority;
    private Object protocol;
    private Object srcIp;
    private Object srcPort;


    @SuppressWarnings("unchecked")
    public <R> R getPriority() {
        return (R) priority;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAction() {
        return (R) action;
    }

    @SuppressWarnings("unchecked")
    public <R> R getProtocol() {
        return (R) protocol;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSrcIp() {
        return (R) srcIp;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSrcPort() {
        return (R) srcPort;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDstIp() {
        return (R) dstIp;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDstPort() {
        return (R) dstPort;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDescription() {
        return (R) description;
    }
}
