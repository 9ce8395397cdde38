/*
 * Holds fixed values for the secure-auth RADIUS code: message keys that DaaStrategy and IpSeg pass
 * to MessageUtil.getMessage to label log lines, the literal "disable" that DaaStrategy compares
 * its mode against, two weight numbers, and two families of format names. The static block fills a
 * private map once at class load. convertFormat is the only read path for that map, translating an
 * input spelling such as "hyphen-split" into its enum spelling "HyphenSplit".
 */
package com.huawei.fw.fwsecureath.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * FwSecureauthConstants
 */
public final class FwSecureauthConstants {

    public static final int SECUREAUTH_MASTER_SERVER_WEIGHT = 80;
    public static final int SECUREAUTH_SLAVE_SERVER_WEIGHT = 40;
    /**
     * Keys for the localized labels of the DAA mode, IP, mask and IP segment parts of a log entry;
     * they are looked up as message keys and are not shown directly.
     */
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_MODE_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mode.object";
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_IP_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.ip.object";
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_DAA_MASK_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.daa.mask.object";
    public static final String SECUREAUTH_LOG_AUTH_RADIUS_IP_SEG_OBJECT =
            "com.huawei.campus.acm.configpackage.secureauth.log.auth.raius.ip.seg.object";
    public static final String INPUT_CONNECTOR_UNFORMATTED = "unformatted";
    public static final String INPUT_MAC_UPPERCASE = "uppercase";
    public static final String INPUT_MAC_LOWERCASE = "lowercase";
    public static final String INPUT_CONNECTOR_HYPHEN_SPLIT = "hyphen-split";
    public static final String INPUT_CONNECTOR_DOT_SPLIT = "dot-split";
    /**
     * The ENUM_* values are the targets of convertFormat and differ from the INPUT_* values in
     * case and hyphens, so passing an enum spelling such as "Uppercase" to convertFormat yields
     * null.
     */
    public static final String ENUM_MAC_UPPERCASE = "Uppercase";
    public static final String ENUM_MAC_LOWERCASE = "Lowercase";
    public static final String ENUM_CONNECTOR_HYPHEN_SPLIT = "HyphenSplit";
    public static final String ENUM_CONNECTOR_DOT_SPLIT = "DotSplit";
    public static final String ENUM_CONNECTOR_UNFORMATTED = "Unformatted";
    public static final String INPUT_MAC_MODE1_XXXX = "XXXX";
    public static final String INPUT_MAC_MODE2_XX = "XX";
    public static final String ENUM_MAC_MODE1_XXXX = "Mode1";
    public static final String ENUM_MAC_MODE2_XX = "Mode2";
    public static final String SECUREAUTH_DAA_TYPE_DISABLE = "disable";
    private static Map<String, String> inputFormat2EmunFormat = new HashMap<>();

    static {
        // input MAC format name -> enum format name
        inputFormat2EmunFormat.put(INPUT_MAC_UPPERCASE, ENUM_MAC_UPPERCASE);
        inputFormat2EmunFormat.put(INPUT_MAC_LOWERCASE, ENUM_MAC_LOWERCASE);
        inputFormat2EmunFormat.put(INPUT_MAC_MODE1_XXXX, ENUM_MAC_MODE1_XXXX);
        inputFormat2EmunFormat.put(INPUT_MAC_MODE2_XX, ENUM_MAC_MODE2_XX);
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_DOT_SPLIT, ENUM_CONNECTOR_DOT_SPLIT);
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_HYPHEN_SPLIT, ENUM_CONNECTOR_HYPHEN_SPLIT);
        inputFormat2EmunFormat.put(INPUT_CONNECTOR_UNFORMATTED, ENUM_CONNECTOR_UNFORMATTED);
    }

    /**
     * Private so the class only serves its static members.
     */
    private FwSecureauthConstants() {

    }

    /**
     * Converts an input format name to its enum format name.
     *
     * @param inputFormat input format name
     * @return enum format name, or null if unknown
     */
    public static String convertFormat(String inputFormat) {
        // Exact, case-sensitive lookup: "dot-split" gives "DotSplit", while "Dot-Split", an enum
        // name such as "DotSplit", or null all give null.
        return inputFormat2EmunFormat.get(inputFormat);
    }
}
