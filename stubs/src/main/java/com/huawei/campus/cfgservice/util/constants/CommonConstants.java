// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

public class CommonConstants {
    private static final String IPV4 = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

    /** An IPv4 address with a wildcard mask in dotted form (the callers' "anti-mask"): a.b.c.d/w.x.y.z. */
    public static final java.util.regex.Pattern PATTERN_CIDR_IPV4_ADVANCED = java.util.regex.Pattern.compile(
        "^" + IPV4 + "/" + IPV4 + "$");

    public static final int THREAD_NUM = 8;

    public static final String LINE_SEPARATOR = System.lineSeparator();

    /** A mask length 0..32. */
    public static final java.util.regex.Pattern MASK_PATTERN = java.util.regex.Pattern.compile("^([0-9]|[12][0-9]|3[0-2])$");
}
