/*
 * Mutable holder pairing an id, a tenantId and an Integer type with a SyncTypeParaObj from the dto
 * package; each value is stored and returned as given.
 */
package com.huawei.campus.ldap.model.input;

import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;

public class SyncTypeParaInput {
    private String id;

    private String tenantId;

    private Integer type;

    /**
     * Held by reference; the getter returns the same object the setter received, and it is null
     * until set.
     */
    private SyncTypeParaObj syncTypeParaObj;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getType() {
        return type;
    }

    public SyncTypeParaObj getSyncTypeParaObj() {
        return syncTypeParaObj;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSyncTypeParaObj(SyncTypeParaObj syncTypeParaObj) {
        this.syncTypeParaObj = syncTypeParaObj;
    }
}
