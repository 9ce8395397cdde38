// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver;

import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;

public class IRadiusServerApi {
    private static IRadiusServerApi instance = new IRadiusServerApi();

    private final java.util.Map<String, TacacsServerProfileEntity> tacacsServers =
        new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Keeps a TACACS server profile as the profile service would hold it.
     */
    public void putTacacsServer(TacacsServerProfileEntity entity) {
        tacacsServers.put(entity.getTenantId() + "/" + entity.getId(), entity);
    }


    public static IRadiusServerApi getInstance() {
        return instance;
    }

    public TacacsServerProfileEntity getTacacsServerList(String tenantId, String tacacsId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return tacacsServers.get(tenantId + "/" + tacacsId);
    }

    private final java.util.Map<String, RadiusServerProfileEntity> radiusServers =
        new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps a RADIUS server profile as the profile service would hold it. */
    public void putRadiusServer(String tenantId, RadiusServerProfileEntity entity) {
        radiusServers.put(tenantId + "/" + entity.getId(), entity);
    }

    public RadiusServerProfileEntity getById(String tenantId, String profileId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return radiusServers.get(tenantId + "/" + profileId);
    }

    /** Locks the profile against deletion while a business refers to it; profiles here are never deleted. */
    public void lockRadiusServerProfile(String profileId) {
    }
}
