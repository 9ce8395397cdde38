// Stand-in for the profile service's RADIUS-server client: the RADIUS servers it holds per tenant, kept in memory.
package com.huawei.campus.fabric.spi.radius;

import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RadiusServiceSpi {
    static final Map<String, RadiusServerProfile> SERVERS = new ConcurrentHashMap<>();

    private RadiusServiceSpi() {
    }

    /** Keeps a RADIUS server profile of a tenant, as the profile service saves it. */
    public static void saveRadiusServerProfile(RadiusServerProfile profile) {
        SERVERS.put(profile.getTenantId() + "/" + profile.getId(), profile);
    }

    public static RadiusServerProfile getRadiusServerProfileByID(String tenantId, String id) throws BaseException {
        return id == null ? null : SERVERS.get(tenantId + "/" + id);
    }

    public static RadiusServerProfile getRadiusServerProfileWithoutCacheByID(String tenantId, String id)
        throws BaseException {
        return getRadiusServerProfileByID(tenantId, id);
    }
}
