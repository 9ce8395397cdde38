/*
 * Builds the English and Chinese log text for an open-network OWE SSID by appending to the two
 * builders the caller passes in. The text is labelled as OWE plus Portal when a portal mode is set
 * and is not portalDisable, and as plain OWE otherwise. The transition Open SSID ID and name are
 * added only when transition mode is exactly TRUE. The portal helper then appends its own text
 * after this.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

public final class ConvertToSegmentLogObjectOweUtil {
    private ConvertToSegmentLogObjectOweUtil() {
    }

    /**
     * Appends the OWE authentication details (and portal details) to the English and Chinese logs.
     *
     * @param apSsidConfig SSID configuration
     * @param sbEn English log text
     * @param sbCn Chinese log text
     */
    public static void dealOweSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn) {
        // A null transition mode prints as an empty value through valueOf, and the TRUE check
        // below treats it as off, so no transition SSID fields are added.
        Boolean transitionMode = apSsidConfig.getSsidAuth().getOweTransitionMode();
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        if (portal != null && !StringUtil.isStringEmpty(portal.getMode())
            && !StringUtil.equal("portalDisable", portal.getMode())) {
            sbEn.append("Open network (OWE+Portal authentication), OWE transition mode=")
                .append(valueOf(transitionMode));
            sbCn.append("开放网络(OWE+Portal认证), OWE过渡模式=")
                .append(valueOf(transitionMode));
        } else {
            sbEn.append("Open network(OWE), OWE transition mode=").append(valueOf(transitionMode));
            sbCn.append("开放网络(OWE), OWE过渡模式=").append(valueOf(transitionMode));
        }
        // Boolean.TRUE.equals is false for both null and FALSE, so only an explicit true adds the
        // transition Open SSID fields.
        if (Boolean.TRUE.equals(transitionMode)) {
            String openId = valueOf(apSsidConfig.getSsidAuth().getTransitionOpenSsid());
            String openName = valueOf(apSsidConfig.getSsidAuth().getTransitionOpenSsidName());
            sbEn.append(", transition Open SSID ID=").append(openId).append(", transition Open SSID name=")
                .append(openName);
            sbCn.append(", 过渡Open SSID ID=").append(openId).append(", 过渡Open SSID名称=")
                .append(openName);
        }
        // Called last, so the portal details always follow the OWE segment in both logs.
        ConvertToSegmentLogObjectPortalUtil.dealPortal(apSsidConfig, sbEn, sbCn);
    }

    /**
     * Turns null into an empty string, so a missing field logs as blank instead of the text
     * "null".
     */
    private static <E> String valueOf(E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
