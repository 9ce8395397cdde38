// Stand-in for the host's uuid helper (the same check as 007's fabric CommonUuidUtil).
package com.huawei.campus.acm.cbbs.util;

import java.util.regex.Pattern;

public final class CommonUuidUtil {
    private static final Pattern UUID =
        Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    private CommonUuidUtil() {
    }

    public static boolean isUuid(String input) {
        return input != null && UUID.matcher(input).matches();
    }
}
