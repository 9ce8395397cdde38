/*
 * Chooses the redirect URL for an authorization result. When redirect-to-portal is on, it returns
 * a fixed string chosen by whether the device type is "LSW". Otherwise it returns the result's own
 * portal URL.
 */
package com.huawei.secospace.radius.util;

import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius计算RedirectUrlUtil
 *
 */
public final class RedirectUrlHelperUtil {

    private static final Logger log = LoggerFactory.getLogger(RedirectUrlHelperUtil.class);

    private RedirectUrlHelperUtil() {
    }

    /**
     * getRedirectUrl
     *
     * @param authorResult AuthorizationResultEntity
     * @param device AcmDeviceEntity
     * @return String
     */
    public static String getRedirectUrl(AuthorizationResultEntity authorResult,
                                        AcmDeviceEntity device) {
        String portalURL;

        if (authorResult.isRedirect2PortalEnable()) {
            // The type match ignores case; "LSW" devices get a template name rather than a URL,
            // and every other type gets the fixed portal URL string.
            if ("LSW".equalsIgnoreCase(device.getType())) {
                portalURL = "Lsw_UrlTemplate_Global";
            } else {
                portalURL = "https://SERVICE_IP:PORT/portal";
            }
        } else {
            portalURL = authorResult.getPortalURL();
        }
        log.debug("Redirect url is:{}.", portalURL);
        return portalURL;
    }

}
