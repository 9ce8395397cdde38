// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.devicetemplate.client.model;

/** A device template: its id, name, device model (ne type) and tenant. */
public class DeviceTemp {
    private String id;
    private String name;
    private String neType;
    private String tenantId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
