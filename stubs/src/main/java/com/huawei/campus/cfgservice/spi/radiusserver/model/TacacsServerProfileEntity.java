// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

public class TacacsServerProfileEntity {
    private Object builtInServer;
    private Object description;
    private Object id;
    private Object includeDomainName;
    private TacacsServer masterAccServer;
    private TacacsServer masterAuthenServer;
    private TacacsServer masterAuthorServer;
    private Object name;
    private Object sharedKey;
    private TacacsServer slaveAccServer;
    private TacacsServer slaveAuthenServer;
    private TacacsServer slaveAuthorServer;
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

    public Boolean getBuiltInServer() {
        return (Boolean) builtInServer;
    }

    public TacacsServer getMasterAuthenServer() {
        return masterAuthenServer;
    }

    public TacacsServer getSlaveAuthenServer() {
        return slaveAuthenServer;
    }

    public TacacsServer getMasterAuthorServer() {
        return masterAuthorServer;
    }

    public TacacsServer getSlaveAuthorServer() {
        return slaveAuthorServer;
    }

    public TacacsServer getMasterAccServer() {
        return masterAccServer;
    }

    public TacacsServer getSlaveAccServer() {
        return slaveAccServer;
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

    /** One TACACS server of the profile: address and port. */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
    }

    public static class TacacsServer {
        private String serverAdd;
        private Integer port;

        public String getServerAdd() {
            return serverAdd;
        }

        public void setServerAdd(String serverAdd) {
            this.serverAdd = serverAdd;
        }

        public Integer getPort() {
            return port;
        }

        public void setPort(Integer port) {
            this.port = port;
        }
    }
}
