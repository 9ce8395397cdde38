package com.huawei.u2020.ponmgmtservice.business.campus.event;

/**
 * What a tenant event is about: the tenant and the kind of change (1: elements of a tenant the campus does not know).
 */
public class TenantEventEntity {
    private final String tenantId;

    private final int type;

    public TenantEventEntity(String tenantId, int type) {
        this.tenantId = tenantId;
        this.type = type;
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getType() {
        return type;
    }
}
