package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPskPortalUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPskPortalUtil() {
    }

    /**
     * Dealing with PSK+Portal authentication configuration changes
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPskPortalSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // The label and encryption segment come first. The portal details are then always
        // appended, with no mode check here.
        sbEn.append("Semi-open network(PSK and Portal authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(PSK+Portal\u8ba4\u8bc1)");

        // Encryption module
        String pskEncryptType = "";
        // A null encryption type is passed on as an empty string.
        if (apSsidConfig.getSsidAuth().getPskEncryptType() != null) {
            pskEncryptType = apSsidConfig.getSsidAuth().getPskEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, pskEncryptType);

        // Portal
        ConvertToSegmentLogObjectPortalUtil.dealPortal(apSsidConfig, sbEn, sbCn);
    }
}
