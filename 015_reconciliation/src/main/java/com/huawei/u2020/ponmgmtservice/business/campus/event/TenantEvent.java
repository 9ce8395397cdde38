/*
 * Carries a TenantEventEntity as its EventObject source, so getEntity's cast always holds;
 * EventObject rejects a null source with IllegalArgumentException.
 */
package com.huawei.u2020.ponmgmtservice.business.campus.event;

import java.util.EventObject;

/**
 * Tenant event published through the event dispatcher.
 */
public class TenantEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public TenantEvent(TenantEventEntity entity) {
        super(entity);
    }

    public TenantEventEntity getEntity() {
        return (TenantEventEntity) getSource();
    }
}
