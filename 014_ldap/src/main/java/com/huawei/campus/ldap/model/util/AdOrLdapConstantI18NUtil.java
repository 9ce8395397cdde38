/*
 * Turns stored numeric or string codes for LDAP/AD settings into display text, mostly by looking
 * up message keys through MessageUtil. Each static method stands alone: null input gives null, a
 * known code gives its message, and an unknown code gives null, except in getTLSVersion and
 * getLoginType, which return an empty string instead. Only getLoginType passes a Locale; the rest
 * call MessageUtil.getMessage with the key alone. The TLS table is filled once in the static
 * initializer.
 */
package com.huawei.campus.ldap.model.util;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * AdOrLdapConstantI18NUtil
 */
public final class AdOrLdapConstantI18NUtil {
    private static final int NUM_2 = 2;
    private static final int NUM_8 = 8;
    /**
     * The keys act as a bit mask: 1 is TLSv1.1, 2 is TLSv1.2, 4 is TLSv1.3, and each sum lists
     * every version whose bit is set, newest first. For example, 6 = 4 + 2 gives
     * "TLSv1.3,TLSv1.2". There is no entry for 0.
     */
    private static final Map<Integer, String> TLS_VERSION_MAP = new HashMap<>();

    private AdOrLdapConstantI18NUtil() {
    }

    static {
        TLS_VERSION_MAP.put(1, "TLSv1.1");
        TLS_VERSION_MAP.put(NUM_2, "TLSv1.2");
        TLS_VERSION_MAP.put(4, "TLSv1.3");
        TLS_VERSION_MAP.put(3, "TLSv1.2,TLSv1.1");
        TLS_VERSION_MAP.put(5, "TLSv1.3,TLSv1.1");
        TLS_VERSION_MAP.put(6, "TLSv1.3,TLSv1.2");
        TLS_VERSION_MAP.put(7, "TLSv1.3,TLSv1.2,TLSv1.1");
    }

    /**
     * Returns the static HashMap itself, so a caller's put or remove changes what getTLSVersion
     * returns for everyone afterwards.
     */
    public static Map<Integer, String> getTlsVersionMap() {
        return TLS_VERSION_MAP;
    }

    public static String getType(Integer type) {
        // Optional.ofNullable(type).isPresent() is only a null check, so a null type returns
        // before equals is called.
        if (!Optional.ofNullable(type).isPresent()) {
            return null;
        }
        if (type.equals(0)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.type.ldap");
        }
        if (type.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.type.ad");
        }
        return null;
    }

    public static String getToggleEnable(Integer enable) {
        if (enable == null) {
            return null;
        }
        if (enable.equals(0)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.toggle.off");
        }
        if (enable.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.toggle.on");
        }
        return null;
    }

    /**
     * A null or unmapped code gives "" rather than null. getOrDefault accepts a null key because
     * HashMap allows null keys, and a code such as 8 also gives "".
     */
    public static String getTLSVersion(Integer tlsVersion) {
        return TLS_VERSION_MAP.getOrDefault(tlsVersion, "");
    }

    public static String getLdapPwdEncryptionMode(Integer ldapPwdEncryptionMode) {
        if (ldapPwdEncryptionMode == null) {
            return null;
        }
        if (ldapPwdEncryptionMode.equals(0)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encryption.mode.plain.text");
        }
        if (ldapPwdEncryptionMode.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encryption.mode.md4");
        }
        return null;
    }

    /**
     * The code arrives as a String. Writing "0".equals rather than the reverse keeps the
     * comparison null-tolerant, and only exact "0" (md5) or "1" (sha1) match, so "00" or " 0"
     * return null.
     */
    public static String getEncryptionModeType(String encryptionModeType) {
        if (encryptionModeType == null) {
            return null;
        }
        if ("0".equals(encryptionModeType)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encryption.mode.type.md5");
        }
        if ("1".equals(encryptionModeType)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encryption.mode.type.sha1");
        }
        return null;
    }

    public static String getEncodeType(Integer encodeType) {
        if (encodeType == null) {
            return null;
        }
        if (encodeType.equals(0)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encode.type.hexstring");
        }
        if (encodeType.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.encode.type.base64");
        }
        return null;
    }

    /**
     * The codes are not contiguous: -1, 1, 2, 3 and 10 through 15 each have a message, while 0, 4
     * through 9 and anything else fall to default and return null.
     */
    public static String getSynType(Integer synType) {
        if (synType == null) {
            return null;
        }
        switch (synType) {
            case -1:
                return MessageUtil.getMessage("com.huawei.campus.ldap.no.syn.type.mode");
            case 1:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.no");
            case NUM_2:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.group");
            case 3:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.condi");
            case 10:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ou");
            case 11:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ad.group.by.ou");
            case 12:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ad.group.by.group");
            case 13:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ldap.group");
            case 14:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.flat.arch");
            case 15:
                return MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.cunstom");
            default:
                return null;
        }
    }

    /**
     * Reads loginType as a bit mask over bits 1, 2 and 8, and ignores bit 4 and higher bits. For
     * example, 11 (1 + 2 + 8) gives three messages joined by commas, 4 gives "" because no tested
     * bit is set, and null gives null.
     */
    public static String getLoginType(Integer loginType, Locale locale) {
        if (loginType == null) {
            return null;
        }
        int val = loginType;
        StringBuilder sb = new StringBuilder();
        if ((val & 1) == 1) {
            sb.append(MessageUtil.getMessage("com.huawei.campus.ldap.login.type.802.1x", locale)).append(',');
        }
        if ((val & NUM_2) == NUM_2) {
            sb.append(MessageUtil.getMessage("com.huawei.campus.ldap.login.type.portal", locale)).append(',');
        }
        if ((val & NUM_8) == NUM_8) {
            sb.append(MessageUtil.getMessage("com.huawei.campus.ldap.login.type.device.manager", locale)).append(',');
        }
        // drop the trailing separator, if any type was appended
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Only code 1 has a message; every other code returns null.
     */
    public static String getSynSchedulerType(Integer syncScheduleType) {
        if (syncScheduleType == null) {
            return null;
        }
        if (syncScheduleType.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.syn.scheduler.type.every.day");
        }
        return null;
    }
}
