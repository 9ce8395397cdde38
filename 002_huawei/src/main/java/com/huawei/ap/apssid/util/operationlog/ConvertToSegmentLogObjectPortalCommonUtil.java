/*
 * Static helpers that each append one labelled authentication field of an SSID to an English and a
 * Chinese string builder. Each call writes the same field to both builders, so the two logs stay
 * in step. Every helper except the escape-strategy one starts its text with ", " so it can follow
 * an earlier segment. The fields covered are encryption mode and algorithm or WEP key index,
 * portal default permit rule, RADIUS server, traffic statistics, automatic re-authentication, MAC
 * authentication protocol, iConnect access, and portal escape strategy. Several null settings are
 * written as empty text or false.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;

public final class ConvertToSegmentLogObjectPortalCommonUtil {
    /**
     * Separator between a template name and its ID, giving text such as "name, ID=id".
     */
    private static final String LOG_ID = ", ID=";

    private ConvertToSegmentLogObjectPortalCommonUtil() {
    }

    /**
     * The encryption algorithm is added only for wpa2, wpa3 and wpa2AndWpa3, and the WEP key index
     * only for wep. Any other type logs just the mode, and the mode string is appended exactly as
     * passed.
     */
    public static void dealEncrypType(ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn, String encryptType) {
        sbEn.append(", Encryption mode=").append(encryptType);
        sbCn.append(", 加密方式=").append(encryptType);
        if (StringUtil.equal(encryptType, "wpa2")
            || StringUtil.equal(encryptType, "wpa3")
            || StringUtil.equal(encryptType, "wpa2AndWpa3")) {
            String securityKeyType =
                (apSsidConfig.getSsidAuth().getSecurityKeyType() == null ? "" : apSsidConfig.getSsidAuth()
                    .getSecurityKeyType());
            sbEn.append(", Encryption algorithm=").append(securityKeyType);
            sbCn.append(", 加密算法=").append(securityKeyType);
        }
        if (StringUtil.equal(encryptType, "wep")) {
            sbEn.append(", WEP default key=");
            sbCn.append(", 密钥序号=");
            // A null WEP default key is logged as "Generated automatically" in English and 自动生成 in
            // Chinese, not as blank.
            sbEn.append(apSsidConfig.getSsidAuth().getWepDefaultKey() == null ? "Generated automatically"
                : valueOf(apSsidConfig.getSsidAuth().getWepDefaultKey()));
            sbCn.append(
                apSsidConfig.getSsidAuth().getWepDefaultKey() == null ? "自动生成" : valueOf(
                    apSsidConfig.getSsidAuth().getWepDefaultKey()));
        }
    }

    public static void dealDefaultPermitRule(ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn) {
        PortalContent portal = apSsidConfig.getSsidAuth().getPortal();
        // Only a present ACL name decides the full form, and the ID is then appended as is. When
        // there is no portal or no name, just the label is written, so the field still appears.
        if (portal != null && portal.getFreeAclName() != null) {
            sbEn.append(", Default permit rule=")
                .append(portal.getFreeAclName())
                .append(LOG_ID)
                .append(portal.getFreeAclId());
            sbCn.append(", 默认放行规则=")
                .append(portal.getFreeAclName())
                .append(LOG_ID)
                .append(portal.getFreeAclId());
        } else {
            sbEn.append(", Default permit rule=");
            sbCn.append(", 默认放行规则=");
        }
    }

    public static void dealRadiusServer(String radiusTmplName, String radiusTmplId, StringBuilder sbEn,
        StringBuilder sbCn) {
        // A null template name or ID is written as empty text on its side of the ", ID="
        // separator.
        sbEn.append(", RADIUS server=").append(valueOf(radiusTmplName)).append(LOG_ID).append(valueOf(radiusTmplId));
        sbCn.append(", RADIUS服务器=")
            .append(valueOf(radiusTmplName))
            .append(LOG_ID)
            .append(valueOf(radiusTmplId));
    }

    public static void dealTrafficStatisticsEnable(ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn) {
        RadiusContent radius = apSsidConfig.getSsidAuth().getRadius();
        // A missing RADIUS block or a null statistics flag is logged as false.
        if (radius != null && radius.getStaticEnable() != null) {
            sbEn.append(", Enable traffic statistics=")
                .append(valueOf(radius.getStaticEnable()));
            sbCn.append(", 用户流量统计使能=").append(valueOf(radius.getStaticEnable()));
        } else {
            sbEn.append(", Enable traffic statistics=").append(valueOf(Boolean.FALSE));
            sbCn.append(", 用户流量统计使能=").append(valueOf(Boolean.FALSE));
        }
    }

    public static void dealAutoReAuthentication(ApSsidConfig apSsidConfig, StringBuilder sbEn,
        StringBuilder sbCn) {
        sbEn.append(", Automatic re-authentication=");
        sbCn.append(", 自动重认证=");
        RadiusContent radius = apSsidConfig.getSsidAuth().getRadius();
        // A re-authentication interval of 0 means the feature is off
        if (radius == null || radius.getAuthenFail() == null || radius.getAuthenFail() == 0) {
            sbEn.append(valueOf(Boolean.FALSE));
            sbCn.append(valueOf(Boolean.FALSE));
        } else {
            // A non-zero interval logs true plus the time. For example, authenFail=600 gives ",
            // Automatic re-authentication=true, Re-authentication time (s)=600".
            sbEn.append(valueOf(Boolean.TRUE))
                .append(", Re-authentication time (s)=")
                .append(valueOf(apSsidConfig.getSsidAuth().getRadius().getAuthenFail()));
            sbCn.append(valueOf(Boolean.TRUE))
                .append(", 重认证时间(秒)=")
                .append(valueOf(apSsidConfig.getSsidAuth().getRadius().getAuthenFail()));
        }
    }

    public static void dealMacAuthMethod(String macAuthMethod, StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", Authentication protocol=");
        sbCn.append(", 认证协议=");
        // The comparison is case-insensitive, so "chap" or "Pap" are logged in upper case. Any
        // other method is appended exactly as given.
        if (StringUtil.equal(StringUtil.toUpperCase(macAuthMethod), "CHAP")) {
            sbEn.append("CHAP");
            sbCn.append("CHAP");
        } else if (StringUtil.equal(StringUtil.toUpperCase(macAuthMethod), "PAP")) {
            sbEn.append("PAP");
            sbCn.append("PAP");
        } else {
            sbEn.append(macAuthMethod);
            sbCn.append(macAuthMethod);
        }
    }

    public static void dealIconnectAccessEnable(ApSsidConfig apSsidConfig,
        StringBuilder sbEn, StringBuilder sbCn) {
        sbEn.append(", iConnect terminal access:=");
        sbCn.append(", iConnect终端接入=");
        RadiusContent radius = apSsidConfig.getSsidAuth().getRadius();
        // A missing RADIUS block or a null iConnect flag is logged as false.
        if (radius != null && radius.getIconnectAccessEnable() != null) {
            sbEn.append(valueOf(radius.getIconnectAccessEnable()));
            sbCn.append(valueOf(radius.getIconnectAccessEnable()));
        } else {
            sbEn.append(valueOf(Boolean.FALSE));
            sbCn.append(valueOf(Boolean.FALSE));
        }
    }

    /**
     * Appends the portal escape strategy, and the escape template for a user-defined strategy.
     */
    public static void dealBypassPolicy(StringBuilder sbCn, StringBuilder sbEn,
        String escapeStrategy, String escapeProfileName, String escapeProfileId) {
        // This method takes the Chinese builder first, in the reverse order from the other
        // helpers. An empty strategy writes only the label. An unrecognized strategy is looked up
        // with the empty key that getEscapeStrategyKey returns.
        sbEn.append(
            MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy"
                + ".object", Locale.US)).append(
            StringUtil.isStringEmpty(escapeStrategy) ? "" : MessageUtil.getMessage(getEscapeStrategyKey(escapeStrategy),
                Locale.US));
        sbCn.append(
            MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy"
                + ".object", Locale.CHINA)).append(
            StringUtil.isStringEmpty(escapeStrategy) ? "" : MessageUtil.getMessage(getEscapeStrategyKey(escapeStrategy),
                Locale.CHINA));
        // Only userDefined adds the escape template, and a null name or ID is written as empty
        // text.
        if (StringUtil.equal(escapeStrategy, "userDefined")) {
            sbEn.append(MessageUtil.getMessage(
                "com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy.template", Locale.US))
                .append(escapeProfileName == null ? "" : escapeProfileName).append(LOG_ID).append(
                escapeProfileId == null ? "" : escapeProfileId);
            sbCn.append(
                MessageUtil.getMessage("com.huawei.campus.acm.configpackage.secureauth.log.auth.portal.escape.strategy"
                    + ".template", Locale.CHINA)).append(escapeProfileName == null ? "" : escapeProfileName)
                .append(LOG_ID).append(escapeProfileId == null ? "" : escapeProfileId);
        }
    }

    /**
     * Maps the strategy codes noAuth, noNew and userDefined to their message keys, and any other
     * value to an empty string.
     */
    private static String getEscapeStrategyKey(String escapeStrategy) {
        switch (escapeStrategy) {
            case "noAuth":
                return "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.auth";
            case "noNew":
                return "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.no.new";
            case "userDefined":
                return "com.huawei.campus.acm.configpackage.secureauth.log.detail.escape.userdefine";
            default:
                return "";
        }
    }

    /**
     * Turns null into an empty string, so missing names and flags log as blank.
     */
    private static <E> String valueOf(E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
