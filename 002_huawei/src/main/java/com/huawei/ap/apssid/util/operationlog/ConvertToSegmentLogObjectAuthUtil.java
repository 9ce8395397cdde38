/*
 * Builds the authentication part of an SSID operation log by adding two entries to the log
 * object's operation details: an English line, then a Chinese line. Each line starts with a fixed
 * "authentication mode=" prefix. dealSecureAuth chooses a mode-specific helper class from the mode
 * string and passes it both builders. When the mode is null or unknown, only the bare prefixes are
 * logged.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToSegmentLogObjectAuthUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectAuthUtil.class);

    private ConvertToSegmentLogObjectAuthUtil() {
    }
    public static void generateOperationDetailForAuthConfig(final ConfigFrameworkLogObject configFrameworkLogObject,
                                                   final ApSsidConfig apSsidConfig, final BaseException exception) {

        // Both branches below add the English entry before the Chinese one, so the pair is in the
        // same order in every case.
        List<String> operationDetail = configFrameworkLogObject.getOperationDetails();
        StringBuilder sbEn = new StringBuilder("SSID security authentication mode=");
        StringBuilder sbCn = new StringBuilder("SSID安全认证模式=");
        // A null mode has to return here, because a switch on a null String throws
        // NullPointerException. The two bare prefixes are still added, so the pair of entries is
        // written either way.
        if (apSsidConfig.getSsidAuth().getMode() == null) {
            operationDetail.add(sbEn.toString());
            operationDetail.add(sbCn.toString());
            return;
        }
        dealSecureAuth(apSsidConfig, sbEn, sbCn);
        operationDetail.add(sbEn.toString());
        operationDetail.add(sbCn.toString());
    }

    /**
     * Both builders go to the chosen helper. The caller turns them into strings only after this
     * returns, so whatever the helper appends ends up in the entries.
     */
    private static void dealSecureAuth(final ApSsidConfig apSsidConfig, StringBuilder sbEn, StringBuilder sbCn) {
        LOGGER.info("SSID security authentication mode : {}", apSsidConfig.getSsidAuth().getMode());
        switch (apSsidConfig.getSsidAuth().getMode()) {
            case "open":
                ConvertToSegmentLogObjectPortalOpenUtil.dealPortalSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "owe":
                ConvertToSegmentLogObjectOweUtil.dealOweSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "psk":
                ConvertToSegmentLogObjectPortalPskUtil.dealPskSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "ppsk":
                ConvertToSegmentLogObjectPortalPpskUtil.dealPpskSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "mac":
                ConvertToSegmentLogObjectPortalMacUtil.dealMacSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "dot1x":
                ConvertToSegmentLogObjectPortalDotUtil.dealDot1XSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "pskportal":
                ConvertToSegmentLogObjectPskPortalUtil.dealPskPortalSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "pskmacauth":
                ConvertToSegmentLogObjectPortalPskMacAuthUtil.dealPskMacAuthSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "sae":
                ConvertToSegmentLogObjectPortalSaeUtil.dealSaeSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            case "psk-sae":
                ConvertToSegmentLogObjectPortalSaeUtil.dealPskSaeSecureAuth(apSsidConfig, sbEn, sbCn);
                break;
            // The switch is case-sensitive, so a value such as "PSK" in upper case lands here. It
            // is only logged, and the builders keep just their prefixes.
            default:
                LOGGER.error("No this mode: {}", apSsidConfig.getSsidAuth().getMode());
                break;
        }
    }


}
