// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configvlan.service.entity;

public class ConfigVlanInfoEntity {
    private boolean autoCreate;
    private Object description;
    private Object devGroupId;
    private Object id;
    private boolean manualCreate;
    private Object tenantId;
    private Object vlanId;
    private Object vlanName;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public boolean getManualCreate() {
        return manualCreate;
    }

    public void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public void setManualCreate(boolean manualCreate) {
        this.manualCreate = manualCreate;
    }

    public int getVlanId() {
        return (Integer) vlanId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDescription() {
        return (R) description;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDevGroupId() {
        return (R) devGroupId;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getVlanName() {
        return (R) vlanName;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setDevGroupId(Object devGroupId) {
        this.devGroupId = devGroupId;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }

    public void setVlanName(Object vlanName) {
        this.vlanName = vlanName;
    }
}
