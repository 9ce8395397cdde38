package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalSaeUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPortalSaeUtil() {
    }

    /**
     * Process when modifying SAE authentication configuration changes
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealSaeSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // SAE logs only the label and encryption segment; there are no RADIUS or bypass segments.
        sbEn.append("Semi-open network(SAE authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(SAE\u8ba4\u8bc1)");

        // Encryption module
        String saeEncryptType = "";
        // A null encryption type is passed on as an empty string.
        if (apSsidConfig.getSsidAuth().getSaeEncryptType() != null) {
            saeEncryptType = apSsidConfig.getSsidAuth().getSaeEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, saeEncryptType);
    }

    /**
     * Process modify PSK-SAE authentication configuration change
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPskSaeSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // PSK-SAE reads its own encryption field, not the PSK or SAE one.
        sbEn.append("Semi-open network(PSK-SAE authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(PSK-SAE\u8ba4\u8bc1)");

        // Encryption module
        String pskSaeEncryptType = "";
        if (apSsidConfig.getSsidAuth().getPskSaeEncryptType() != null) {
            pskSaeEncryptType = apSsidConfig.getSsidAuth().getPskSaeEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, pskSaeEncryptType);
    }
}
