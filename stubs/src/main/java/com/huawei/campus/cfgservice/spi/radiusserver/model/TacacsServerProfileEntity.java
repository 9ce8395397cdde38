// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

public class TacacsServerProfileEntity {
    private Object builtInServer;
    private Object description;
    private Object id;
    private Object includeDomainName;
    private Object masterAccServer;
    private Object masterAuthenServer;
    private Object masterAuthorServer;
    private Object name;
    private Object sharedKey;
    private Object slaveAccServer;
    private Object slaveAuthenServer;
    private Object slaveAuthorServer;
    private Object sourceIpEnable;
    private Object tenantId;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getBuiltInServer() {
        return (R) builtInServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMasterAuthenServer() {
        return (R) masterAuthenServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSlaveAuthenServer() {
        return (R) slaveAuthenServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMasterAuthorServer() {
        return (R) masterAuthorServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSlaveAuthorServer() {
        return (R) slaveAuthorServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMasterAccServer() {
        return (R) masterAccServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSlaveAccServer() {
        return (R) slaveAccServer;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSharedKey() {
        return (R) sharedKey;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIncludeDomainName() {
        return (R) includeDomainName;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSourceIpEnable() {
        return (R) sourceIpEnable;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDescription() {
        return (R) description;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }
}
