// Stand-in for the PON service's ONU record, as its ONU manager answers it.
package com.huawei.u2020.ponmgmtservice.service.onu.model;

/**
 * A local ONU as the ONU manager hands it out.
 */
public class ONUDeviceInfo {
    private String uuid;

    private String name;

    private String description;

    private String tenantId;

    private String terminalType;

    private boolean online;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
