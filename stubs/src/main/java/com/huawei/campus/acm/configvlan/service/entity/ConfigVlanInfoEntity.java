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

    public void setAutoCreate(boolean arg0) {
        this.autoCreate = arg0;
    }

    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setVlanId(Integer arg0) {
        this.vlanId = arg0;
    }

    public void setManualCreate(boolean arg0) {
        this.manualCreate = arg0;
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

    public void setDescription(Object arg0) {
        this.description = arg0;
    }

    public void setDevGroupId(Object arg0) {
        this.devGroupId = arg0;
    }

    public void setTenantId(Object arg0) {
        this.tenantId = arg0;
    }

    public void setVlanName(Object arg0) {
        this.vlanName = arg0;
    }
}
