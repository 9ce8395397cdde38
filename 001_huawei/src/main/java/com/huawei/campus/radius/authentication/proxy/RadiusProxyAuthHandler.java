/*
 * Answers whether a relay template with a given id exists by fetching its entity directly from
 * RadiusRelayTemplateEntityUtil.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.accesscfg.radiusserver.spi.entity.RadiusRelayTemplateEntity;
import com.huawei.campus.accesscfg.radiusserver.spi.util.RadiusRelayTemplateEntityUtil;

/**
 * RadiusProxyAuthHandler.
 */
public final class RadiusProxyAuthHandler {

    private RadiusProxyAuthHandler() {

    }

    private static RadiusRelayTemplateEntity getFuture(String radiusProxyId) {
        return RadiusRelayTemplateEntityUtil.getRadiusRelayTemplateEntityById(radiusProxyId);
    }

    /**
     * Check if template exist.
     *
     * @param radiusProxyId : template id
     * @return true if exist,false if non-exist.
     */
    public static boolean checkTemplateExist(String radiusProxyId) {
        // Goes to the entity store on every call instead of using ProxyTemplateBuilder's cache, so
        // the answer does not depend on that cache's 30-second expiry.
        RadiusRelayTemplateEntity result = getFuture(radiusProxyId);
        return checkFutureExist(result);
    }

    private static boolean checkFutureExist(RadiusRelayTemplateEntity result) {
        return result != null;
    }

}
