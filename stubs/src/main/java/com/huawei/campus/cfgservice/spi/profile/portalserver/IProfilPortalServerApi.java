// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.portalserver;

import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The portal server profiles of the tenants, kept here. */
public class IProfilPortalServerApi {
    private static final IProfilPortalServerApi INSTANCE = new IProfilPortalServerApi();

    private final Map<String, PortalServerProfileEntity> profiles = new ConcurrentHashMap<>();

    public static IProfilPortalServerApi getInstance() {
        return INSTANCE;
    }

    /** Keeps a profile as the profile service would hold it. */
    public void putPortalServerProfile(PortalServerProfileEntity entity) {
        profiles.put(entity.getTenantId() + "/" + entity.getId(), entity);
    }

    public PortalServerProfileEntity getByProfileId(String tenantId, String profileId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return profiles.get(tenantId + "/" + profileId);
    }

    /** Locks the profile against deletion while a business refers to it; profiles here are never deleted. */
    public void lockPortalServerProfile(String profileId) {
    }
}
