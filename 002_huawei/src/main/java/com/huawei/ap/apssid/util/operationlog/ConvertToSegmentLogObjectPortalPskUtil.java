package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalPskUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPortalPskUtil() {
    }

    /**
     * Process when the PSK authentication configuration changes
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPskSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append("Semi-open network(PSK authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(PSK\u8ba4\u8bc1)");

        // Encryption module
        String pskEncryptType = "";
        // A null encryption type is passed on as an empty string.
        if (apSsidConfig.getSsidAuth().getPskEncryptType() != null) {
            pskEncryptType = apSsidConfig.getSsidAuth().getPskEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, pskEncryptType);

        // Enable MAC address reporting
        sbEn.append(", Enable MAC address reporting=");
        // The value comes from getEnableMacAuth(), the same flag the 802.1X log labels as MAC
        // address authentication.
        sbCn.append(", \u5f00\u542fMAC\u4e0a\u62a5=");
        // Starting at false makes a null setting log "false" and keeps the unboxing in the check
        // below from throwing.
        Boolean enableMacAuth = false;
        if (apSsidConfig.getSsidAuth().getEnableMacAuth() != null) {
            enableMacAuth = apSsidConfig.getSsidAuth().getEnableMacAuth();
        }

        sbEn.append(enableMacAuth);
        sbCn.append(enableMacAuth);

        // MAC Certification open
        if (!enableMacAuth) {
            // When reporting is off, the permit rule, RADIUS, statistics, reauthentication and
            // bypass segments are all omitted.
            return;
        }

        // Default permit rule
        ConvertToSegmentLogObjectPortalCommonUtil.dealDefaultPermitRule(apSsidConfig, sbEn, sbCn);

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
    }
}
