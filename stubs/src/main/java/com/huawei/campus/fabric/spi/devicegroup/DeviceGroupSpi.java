// Stand-in for the site manager's client: the sites of a tenant, kept in memory.
package com.huawei.campus.fabric.spi.devicegroup;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceGroupSpi {
    private static final Map<String, List<String>> SITES = new ConcurrentHashMap<>();

    private DeviceGroupSpi() {
    }

    /** Adds a site of a tenant. */
    public static void putSite(String tenantId, String siteId) {
        SITES.computeIfAbsent(tenantId, k -> new CopyOnWriteArrayList<>()).add(siteId);
    }

    public static List<String> getSiteIdListByTenantId(String tenantId) throws BaseException {
        return new ArrayList<>(SITES.getOrDefault(tenantId, new ArrayList<>()));
    }
}
