/*
 * Plain mutable holder for a device group's id, its tenant and a list of type strings. Setters
 * store the values without checks, so the list is the caller's own instance rather than a copy.
 */
package com.huawei.common.initconfigtemplates;

import java.util.List;

public class ModifyDevGrpEntity {
    private List<String> typeList;

    private String id;

    private String tenantId;

    public List<String> getTypeList() {
        return typeList;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
