/*
 * Converts free-form security settings into their canonical spellings. Each formatter trims its
 * input, matches it against a fixed list while ignoring case, and returns the canonical form.
 * Values outside the list give null, or an empty string for auth mode. Blank input gives null,
 * except in formatAuthMethod, which defaults it to "CHAP".
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FormatUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FormatUtil.class);

    // AuthMode
    private static final Set<String> AUTH_MODE = new HashSet<>();

    static {
        // Entries are all lowercase because formatAuthMode lowercases its input before the lookup.
        AUTH_MODE.add("open");
        AUTH_MODE.add("owe");
        AUTH_MODE.add("psk");
        AUTH_MODE.add("ppsk");
        AUTH_MODE.add("sae");
        AUTH_MODE.add("psk-sae");
        AUTH_MODE.add("mac");
        AUTH_MODE.add("dot1x");
        AUTH_MODE.add("pskmacauth");
        AUTH_MODE.add("pskportal");
    }

    private FormatUtil() {

    }

    /**
     * Example: "  aestkip " gives "AesTkip", while "wpa2" gives null.
     */
    public static String formatSecurityKeyType(String insecurityKeyType) {
        LOGGER.debug("start to format security key type");
        if (StringUtil.isTrimStrEmpty(insecurityKeyType)) {
            return null;
        }
        final String ausecurityKeyType = StringUtil.trimString(insecurityKeyType);
        if ("Aes".equalsIgnoreCase(ausecurityKeyType)) {
            return "Aes";
        }
        if ("Tkip".equalsIgnoreCase(ausecurityKeyType)) {
            return "Tkip";
        }
        if ("AesTkip".equalsIgnoreCase(ausecurityKeyType)) {
            return "AesTkip";
        }
        if ("gcmp256".equalsIgnoreCase(ausecurityKeyType)) {
            return "gcmp256";
        }
        return null;
    }

    /**
     * Accepts chap, eap and pap ignoring case; any other value, such as "mschap", gives null.
     */
    public static String formatDot1xAuthType(String inDot1xAuthType) {
        LOGGER.debug("start to format dot1x auth type");
        if (StringUtil.isTrimStrEmpty(inDot1xAuthType)) {
            return null;
        }
        final String auDot1xAuthType = StringUtil.trimString(inDot1xAuthType);
        if ("chap".equalsIgnoreCase(auDot1xAuthType)) {
            return "chap";
        }
        if ("eap".equalsIgnoreCase(auDot1xAuthType)) {
            return "eap";
        }
        if ("pap".equalsIgnoreCase(auDot1xAuthType)) {
            return "pap";
        }
        return null;
    }

    /**
     * Returns the exact-case spellings that CheckUtil.checkSecurityKeyType switches on, so "WPA2",
     * for example, becomes "wpa2".
     */
    public static String formatEncryptType(final String inEncryptType) {
        LOGGER.debug("start to format encrypt type");
        if (StringUtil.isTrimStrEmpty(inEncryptType)) {
            return null;
        }
        final String auEncryptType = StringUtil.trimString(inEncryptType);
        if ("wep".equalsIgnoreCase(auEncryptType)) {
            return "wep";
        }
        if ("wpa1AndWpa2".equalsIgnoreCase(auEncryptType)) {
            return "wpa1AndWpa2";
        }
        if ("wpa2".equalsIgnoreCase(auEncryptType)) {
            return "wpa2";
        }
        if ("wpa3".equalsIgnoreCase(auEncryptType)) {
            return "wpa3";
        }
        if ("wpa2AndWpa3".equalsIgnoreCase(auEncryptType)) {
            return "wpa2AndWpa3";
        }
        if ("wpa".equalsIgnoreCase(auEncryptType)) {
            return "wpa";
        }
        return null;
    }

    public static String formatAuthMode(final String inAuthMode) {
        LOGGER.debug("start to format auth mode");
        if (StringUtil.isTrimStrEmpty(inAuthMode)) {
            return null;
        }
        // Blank input gives null, but a non-blank unknown mode gives "", so a missing mode can be
        // told apart from an unsupported one. Example: " PSK-SAE " becomes "psk-sae", and "wpa"
        // becomes "".
        String mode = StringUtil.trimString(inAuthMode).toLowerCase(Locale.ENGLISH);
        return AUTH_MODE.contains(mode) ? mode : "";
    }

    public static String formatAuthMethod(final String authMethod) {
        LOGGER.debug("start to format auth method, authMethod {}", authMethod);
        // Unlike the other formatters, a blank method defaults to "CHAP" instead of null; an
        // unknown one such as "eap" still gives null.
        if (StringUtil.isTrimStrEmpty(authMethod)) {
            return "CHAP";
        }
        switch (StringUtil.trimString(authMethod).toUpperCase(Locale.ENGLISH)) {
            case "CHAP":
                return "CHAP";
            case "PAP":
                return "PAP";
            default:
                return null;
        }
    }

    /**
     * Recognises only noNew and noAuth; "NONEW", for example, gives "noNew".
     */
    public static String formatEscapeStrategy(final String inEscapeStrategy) {
        LOGGER.debug("start to formatEscapeStrategy");
        if (StringUtil.isTrimStrEmpty(inEscapeStrategy)) {
            return null;
        }
        final String auEscapeStrategy = StringUtil.trimString(inEscapeStrategy);
        if ("noNew".equalsIgnoreCase(auEscapeStrategy)) {
            return "noNew";
        }
        if ("noAuth".equalsIgnoreCase(auEscapeStrategy)) {
            return "noAuth";
        }
        return null;
    }
}
