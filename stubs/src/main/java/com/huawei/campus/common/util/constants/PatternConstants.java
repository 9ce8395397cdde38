// Stand-in for the platform's shared patterns.
package com.huawei.campus.common.util.constants;

import java.util.regex.Pattern;

public final class PatternConstants {
    public static final Pattern UUID =
        Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    public static final Pattern CIDR_REGEXCIDR = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}/\\d{1,2}$");

    public static final Pattern DAMAIN = Pattern.compile(
        "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)*[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?$");

    public static final Pattern UUID_WITHOUT_DELIMITER = Pattern.compile("^[0-9a-fA-F]{32}$");

    /** A MAC address written with colons, e.g. 00:11:22:33:44:55. */
    public static final Pattern COLON_MAC_ADDRESS = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");

    private PatternConstants() {
    }
}
