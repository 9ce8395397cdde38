// Stand-in for the platform's RADIUS patterns: device serial number (ESN) and IMSI.
package com.huawei.campus.core.util;

import java.util.regex.Pattern;

public final class RadiusPatternUtil {
    public static final Pattern PATTERN_ESN = Pattern.compile("^[0-9A-Za-z]{12,32}$");

    public static final Pattern PATTERN_IMSI = Pattern.compile("^\\d{14,15}$");

    private RadiusPatternUtil() {
    }
}
