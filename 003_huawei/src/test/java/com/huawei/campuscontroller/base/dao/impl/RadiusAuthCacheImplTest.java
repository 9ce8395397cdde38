/*
 * Checks that RadiusAuthCacheImpl stores a session under its station id and terminal MAC together.
 * A lookup under another station misses, and remove takes the same pair.
 */
package com.huawei.campuscontroller.base.dao.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import org.junit.jupiter.api.Test;

/**
 * The online session store keeps RadiusAuthCache entries in the named cache by terminal and device group.
 */
class RadiusAuthCacheImplTest {
    @Test
    void sessionsAreStoredByTerminalAndDeviceGroup() {
        RadiusAuthCacheImpl store = new RadiusAuthCacheImpl();
        RadiusAuthCache session = new RadiusAuthCache("00-11-22-33-44-55", null, false);
        session.setStationId("site-a");
        session.setTenantId("t1");
        store.save(session);
        // get takes the station id first, then the MAC, the same pair save took from the session.
        assertEquals("t1", store.get("site-a", "00-11-22-33-44-55").getTenantId());
        assertNull(store.get("site-b", "00-11-22-33-44-55"));
        store.remove("site-a", "00-11-22-33-44-55");
        assertNull(store.get("site-a", "00-11-22-33-44-55"));
    }
}
