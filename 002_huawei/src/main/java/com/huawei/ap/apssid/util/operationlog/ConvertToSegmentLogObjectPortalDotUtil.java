/*
 * Builds the 802.1X secure-network part of an SSID change log, writing the same fields in the same
 * order to an English builder and a Chinese builder. It reads the SSID's auth content and then
 * adds the encryption type, RADIUS server, traffic statistics and online client detection through
 * the common helper. It also writes the MAC hybrid authentication flag. Reauthentication and
 * bypass policy are added only when that flag is true.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalDotUtil {
    private ConvertToSegmentLogObjectPortalDotUtil() {
    }

    /**
     * Process 802.1X-authentication configuration change log
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealDot1XSecureAuth(final ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn) {
        sbEn.append("Secure network(802.1X authentication)");
        sbCn.append("\u5b89\u5168\u7f51\u7edc(802.1X\u8ba4\u8bc1)");

        // The caller must supply a config whose auth content is set, because its getters are
        // called here without a null check.
        AuthContent authContent = apSsidConfig.getSsidAuth();

        // Encryption module
        String dot1xEncryptType = "";
        // A null encryption type becomes an empty string, so dealEncrypType always receives a
        // non-null value.
        if (authContent.getDot1xEncryptType() != null) {
            dot1xEncryptType = authContent.getDot1xEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, dot1xEncryptType);

        RadiusContent radius = authContent.getRadius();

        // RADIUS Server
        if (radius != null && radius.getRadiusTmplId() != null) {
            // Only the template ID decides this branch, so a set ID with a null name still takes
            // it; with no RADIUS or no ID, an empty name and ID are logged.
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

        // MAC hybrid authentication
        sbEn.append(", MAC address authentication=");
        sbCn.append(", MAC\u6df7\u5408\u8ba4\u8bc1=");
        // A null flag counts as false, so an unset MAC authentication setting logs "false" and
        // ends the entry there.
        Boolean enableMacAuth = false;
        if (authContent.getEnableMacAuth() != null) {
            enableMacAuth = authContent.getEnableMacAuth();
        }

        sbEn.append(enableMacAuth);
        sbCn.append(enableMacAuth);

        // MAC Certification open
        if (!enableMacAuth) {
            // Returning here leaves the reauthentication and bypass fields out of both logs. For
            // example, a null flag yields "..., MAC address authentication=false" as the last
            // field.
            return;
        }

        // Reauthentication interval
        ConvertToSegmentLogObjectPortalCommonUtil.dealAutoReAuthentication(apSsidConfig, sbEn, sbCn);

        // Bypass policy
        ConvertToSegmentLogObjectPortalCommonUtil.dealBypassPolicy(sbCn, sbEn, authContent.getEscapeStrategy(),
            authContent.getEscapeProfileName(), authContent.getEscapeProfileId());
    }
}
