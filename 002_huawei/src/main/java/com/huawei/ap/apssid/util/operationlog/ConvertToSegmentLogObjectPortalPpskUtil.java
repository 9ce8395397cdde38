package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;

/**
 * Tool for transform log object
 *
 */
public final class ConvertToSegmentLogObjectPortalPpskUtil {
    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private ConvertToSegmentLogObjectPortalPpskUtil() {
    }

    /**
     * Process PPSK authentication configuration change log
     * 
     * @param apSsidConfig SsidBasicContent configuration
     * @param sbEn Log statement stitching results
     * @param sbCn Log statement stitching results
     */
    public static void dealPpskSecureAuth(ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        // PPSK has no RADIUS or reauthentication segments. The bypass policy gets only the escape
        // strategy, with an empty profile name and ID.
        sbEn.append("Semi-open network(PPSK authentication)");
        sbCn.append("\u534a\u5f00\u653e\u7f51\u7edc(PPSK\u8ba4\u8bc1)");

        // Encryption module
        String ppskEncryptType = "";
        // A null encryption type is passed on as an empty string.
        if (apSsidConfig.getSsidAuth().getPskEncryptType() != null) {
            ppskEncryptType = apSsidConfig.getSsidAuth().getPskEncryptType();
        }

        ConvertToSegmentLogObjectPortalCommonUtil.dealEncrypType(apSsidConfig, sbEn, sbCn, ppskEncryptType);

        // MAC automatic binding
        sbEn.append(", Automatic MAC address binding=");
        sbCn.append(", MAC\u81ea\u52a8\u7ed1\u5b9a=");
        Boolean macAutoBinding = apSsidConfig.getSsidAuth().getMacAutoBinding();
        // A null binding setting is logged as false in both languages.
        sbEn.append(macAutoBinding == null ? Boolean.FALSE : macAutoBinding);
        sbCn.append(macAutoBinding == null ? Boolean.FALSE : macAutoBinding);

        // Bypass policy
        ConvertToSegmentLogObjectPortalCommonUtil.dealBypassPolicy(sbCn, sbEn,
            apSsidConfig.getSsidAuth().getEscapeStrategy(), "", "");
    }
}
