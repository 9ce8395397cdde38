// Stand-in for the profile service's portal-server client: the portal servers it holds per tenant, kept in memory.
package com.huawei.campus.fabric.spi.portal;

import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PortalServiceSpi {
    static final Map<String, PortalServerProfileDto> SERVERS = new ConcurrentHashMap<>();

    private PortalServiceSpi() {
    }

    /** Keeps a portal server profile of a tenant, as the profile service saves it. */
    public static void savePortalServer(String tenantId, PortalServerProfileDto profile) {
        SERVERS.put(tenantId + "/" + profile.getId(), profile);
    }

    public static PortalServerProfileDto getPortalServer(String tenantId, String id) throws BaseException {
        return id == null ? null : SERVERS.get(tenantId + "/" + id);
    }

    public static PortalServerProfileDto getPortalServerWithoutCache(String tenantId, String id) throws BaseException {
        return getPortalServer(tenantId, id);
    }
}
