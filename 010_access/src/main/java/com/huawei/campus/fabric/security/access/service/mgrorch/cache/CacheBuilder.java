/*
 * Turns RADIUS and portal server profile ids into the fields of an AuthDeviceCache, fetching each
 * profile by tenant through the RADIUS and portal service SPIs. Both builders take an existing
 * cache, which may be null, and return it with fields added. They create a new cache only when a
 * profile qualifies, so AuthDeviceCacheConvert can chain radiusCache into portalCache on one
 * object.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.profile.client.model.IaeServerContent;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusAttrConfig;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CacheBuilder {
    private static final String SERVICE_TYPE = "Service-Type";

    private CacheBuilder() {
    }

    /**
     * When several profiles qualify, the last one iterated sets the shared key, accounting and
     * service-type fields, while IAE entries accumulate across all of them. Set iteration order
     * decides which one is last.
     */
    static AuthDeviceCache radiusCache(AuthDeviceCache cache, Set<String> radiusProfileIds, String tenantId) throws BaseException {
        RadiusServerProfile radiusProfile = null;
        AuthDeviceCache cache0 = cache;
        for (String radiusProfileId : radiusProfileIds) {
            radiusProfile = RadiusServiceSpi.getRadiusServerProfileByID(tenantId, radiusProfileId);
            // Only profiles whose type tag is true contribute; a null or false tag leaves the
            // cache untouched.
            if (radiusProfile.getRadiusServerTypeTag() != null && radiusProfile.getRadiusServerTypeTag()) {
                if (cache0 == null) {
                    cache0 = new AuthDeviceCache();
                }

                cache0.setTenantId(tenantId);
                cache0.setReadiusKey(radiusProfile.getSharedKey());
                if (null != radiusProfile.getRealTime()) {
                    // The accounting interval is always recorded in minutes. A null real-time
                    // enable flag is stored as false.
                    cache0.setAccountingExpire(radiusProfile.getRealTime().getRealTimeInterval());
                    cache0.setAccountingExpireUnit("minute");
                    cache0.setAccoutingEnable(null == radiusProfile.getRealTime().getRealTimeEnable() ? Boolean.FALSE
                            : radiusProfile.getRealTime().getRealTimeEnable());
                }
                // Service types are read from the "Service-Type" advanced attribute; if several
                // entries carry that name, the last one's values stand.
                build4ServiceType(radiusProfile, cache0);
                buildRadiusIaes(radiusProfile, cache0);
            }
        }

        return cache0;
    }

    private static void build4ServiceType(RadiusServerProfile radiusProfile, AuthDeviceCache cache0) {
        if (null != radiusProfile.getAdvance() && !CollectionUtil.isCollectionEmpty(radiusProfile.getAdvance().getRadiusAttrConfigList())) {
            for (RadiusAttrConfig radiusAttrConfig : radiusProfile.getAdvance().getRadiusAttrConfigList()) {
                if (SERVICE_TYPE.equals(radiusAttrConfig.getAttributeName())) {
                    cache0.setAuthType1x(radiusAttrConfig.getAuthTypeDot1xValue());
                    cache0.setAuthTypeMac(radiusAttrConfig.getAuthTypeMacValue());
                    cache0.setAuthTypePortal(radiusAttrConfig.getAuthTypePortalValue());
                }
            }
        }
    }

    static void buildRadiusIaes(RadiusServerProfile radiusProfile, AuthDeviceCache cache0) {
        // An empty map counts the same as null. A new map is installed only if the profile lists
        // IAEs, so a profile with none leaves the map null.
        if (CollectionUtil.isMapEmpty(cache0.getRadiusIaes())) {
            Map<String, String> radiusIaes = new HashMap<>();
            if (!CollectionUtil.isCollectionEmpty(radiusProfile.getIaeDtoList())) {
                for (IaeServerContent iaeServerContent : radiusProfile.getIaeDtoList()) {
                    // Every IAE of the profile maps to the same profile shared key. For the same
                    // IAE id, a later profile overwrites an earlier one.
                    radiusIaes.put(iaeServerContent.getIaeId(), radiusProfile.getSharedKey());
                }

                cache0.setRadiusIaes(radiusIaes);
            }
        } else if (!CollectionUtil.isCollectionEmpty(radiusProfile.getIaeDtoList())) {
            for (IaeServerContent iaeServerContent : radiusProfile.getIaeDtoList()) {
                cache0.getRadiusIaes().put(iaeServerContent.getIaeId(),
                        radiusProfile.getSharedKey());
            }
        }
    }

    static AuthDeviceCache portalCache(AuthDeviceCache cache, Set<String> protalProfileIds, boolean enableDtls,
            String tenantId) throws BaseException {
        PortalServerProfileDto portalProfile = null;
        AuthDeviceCache cache0 = cache;
        for (String portalProfileId : protalProfileIds) {
            portalProfile = PortalServiceSpi.getPortalServer(tenantId, portalProfileId);
            // Only portal profiles with the built-in server enabled contribute. DTLS, shared key
            // and tenant are overwritten by each qualifying profile in turn.
            if (portalProfile.getBuiltInServerEnable() != null && portalProfile.getBuiltInServerEnable()) {
                if (cache0 == null) {
                    cache0 = new AuthDeviceCache();
                }

                cache0.setPortalDtls(enableDtls);
                cache0.setPortalKey(portalProfile.getSharedKey());
                cache0.setTenantId(tenantId);
                // Portal user sync is only ever switched on here, so one qualifying profile that
                // enables it leaves it on for the device.
                if (null != portalProfile.getPortalUserSyncEnable() && portalProfile.getPortalUserSyncEnable()) {
                    cache0.setPortalUserSync(true);
                }

                // Each portal profile adds one IAE id mapped to its shared key. With a primary and
                // a backup portal on different IAEs, the map ends with two entries.
                if (CollectionUtil.isMapEmpty(cache0.getPortalIaes())) {
                    Map<String, String> portalIaes = new HashMap<>();
                    portalIaes.put(portalProfile.getIaeId(), portalProfile.getSharedKey());
                    cache0.setPortalIaes(portalIaes);
                } else {
                    cache0.getPortalIaes().put(portalProfile.getIaeId(), portalProfile.getSharedKey());
                }
            }
        }

        return cache0;
    }
}
