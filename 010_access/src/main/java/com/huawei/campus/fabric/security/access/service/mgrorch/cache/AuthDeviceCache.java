/*
 * Mutable per-device holder of RADIUS and portal settings; CacheBuilder fills it, and
 * AuthDeviceCacheConvert sorts it into update or delete maps. Lombok generates the accessors and a
 * toString that leaves out both shared keys and both IAE maps.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(exclude = {"portalKey", "readiusKey", "portalIaes", "radiusIaes"})
public class AuthDeviceCache {
    private String deviceId;

    private String authDeviceId;
    private String authDeviceIp;

    private String authDeviceSiteId;
    private String tenantId;

    private String portalKey;

    private String readiusKey;

    private String authTypeMac;

    private String authType1x;

    private String authTypePortal;

    private boolean portalDtls;

    private boolean accoutingEnable;

    private Integer accountingExpire;

    private String accountingExpireUnit;

    // Maps an IAE id to the shared key of the profile that named it.
    private Map<String, String> portalIaes;

    private Map<String, String> radiusIaes;

    private boolean portalUserSync;
}
