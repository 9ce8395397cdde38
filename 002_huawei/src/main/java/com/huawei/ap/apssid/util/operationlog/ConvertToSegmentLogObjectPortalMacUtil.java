package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalMacUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPortalMacUtil() {
    }

    /**
     * Process MAC address authentication configuration change log
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealMacSecureAuth(final ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // Unlike 802.1X and PSK, there is no early return. Every segment below is always appended,
        // in this order, to both builders.
        sbEn.append("Semi-open network(MAC Address Authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(MAC\u8ba4\u8bc1)");

        // getSsidAuth() must be non-null; it is read again for the bypass and method segments.
        RadiusContent radius = apSsidConfig.getSsidAuth().getRadius();

        // RADIUS Server
        if (radius != null && radius.getRadiusTmplName() != null) {
            // Here a non-null template name decides. The ID is passed as is and may be null.
            ConvertToSegmentLogObjectPortalCommonUtil.dealRadiusServer(radius.getRadiusTmplName(),
                radius.getRadiusTmplId(), sbEn, sbCn);
        } else {
            // No RADIUS template configured
            ConvertToSegmentLogObjectPortalCommonUtil.dealRadiusServer("", "", sbEn, sbCn);
        }

        // Traffic statistics
        ConvertToSegmentLogObjectPortalCommonUtil.dealTrafficStatisticsEnable(apSsidConfig, sbEn, sbCn);

        // Online client detection
        ConvertToSegmentLogObjectPortalCommonUtil.dealIconnectAccessEnable(apSsidConfig, sbEn, sbCn);

        // Reauthentication interval
        ConvertToSegmentLogObjectPortalCommonUtil.dealAutoReAuthentication(apSsidConfig, sbEn, sbCn);

        // Bypass policy
        ConvertToSegmentLogObjectPortalCommonUtil.dealBypassPolicy(sbCn, sbEn,
            apSsidConfig.getSsidAuth().getEscapeStrategy(), apSsidConfig.getSsidAuth().getEscapeProfileName(),
            apSsidConfig.getSsidAuth().getEscapeProfileId());

        // MAC authentication method
        ConvertToSegmentLogObjectPortalCommonUtil.dealMacAuthMethod(apSsidConfig.getSsidAuth().getMacAuthMethod(), sbEn,
            sbCn);
    }
}
