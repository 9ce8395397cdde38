// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusrelay;

import com.huawei.campus.cfgservice.spi.radiusrelay.model.RadiusRelayProfileEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The RADIUS relay profiles, kept here. */
public class IRadiusRelayApi {
    private static final IRadiusRelayApi INSTANCE = new IRadiusRelayApi();

    private final Map<String, RadiusRelayProfileEntity> profiles = new ConcurrentHashMap<>();

    public static IRadiusRelayApi getInstance() {
        return INSTANCE;
    }

    /** Keeps a profile as the profile service would hold it. */
    public void putRadiusRelay(RadiusRelayProfileEntity entity) {
        profiles.put(entity.getId(), entity);
    }

    public RadiusRelayProfileEntity getById(String id) throws BusinessException {
        return profiles.get(id);
    }
}
