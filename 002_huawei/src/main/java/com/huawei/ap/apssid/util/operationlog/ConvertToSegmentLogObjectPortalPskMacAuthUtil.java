package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalPskMacAuthUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPortalPskMacAuthUtil() {
    }

    /**
     * Process when you modify PSK+MAC certification configuration changes
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPskMacAuthSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // Unlike plain PSK, no flag gates the later segments. The permit rule, RADIUS, statistics,
        // reauthentication, bypass and MAC method are always appended, in this order.
        sbEn.append("Semi-open network(PSK and MAC authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(PSK+MAC\u8ba4\u8bc1)");

        // Encryption module
        String pskEncryptType = "";
        // A null encryption type is passed on as an empty string.
        if (apSsidConfig.getSsidAuth().getPskEncryptType() != null) {
            pskEncryptType = apSsidConfig.getSsidAuth().getPskEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, pskEncryptType);

        // Default permit rule
        ConvertToSegmentLogObjectPortalCommonUtil.dealDefaultPermitRule(apSsidConfig, sbEn, sbCn);

        // getSsidAuth() must be non-null, or a NullPointerException is thrown partway through the
        // log.
        RadiusContent radius = apSsidConfig.getSsidAuth().getRadius();

        // RADIUS Server
        if (radius != null && radius.getRadiusTmplName() != null && radius.getRadiusTmplId() != null) {
            // The template name and ID must both be non-null. If either is missing, empty values
            // are logged instead.
            ConvertToSegmentLogObjectPortalCommonUtil.dealRadiusServer(radius.getRadiusTmplName(),
                radius.getRadiusTmplId(), sbEn, sbCn);
        } else {
            // No RADIUS template configured
            ConvertToSegmentLogObjectPortalCommonUtil.dealRadiusServer("", "", sbEn, sbCn);
        }

        // Traffic statistics
        ConvertToSegmentLogObjectPortalCommonUtil.dealTrafficStatisticsEnable(apSsidConfig, sbEn, sbCn);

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
