// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cbbs.util;

public class CommonIpUtil {

    public static boolean isIpv4(String arg0) {
        return false;
    }

    public static <R> R ip2Long(String arg0) {
        return null;
    }

    public static boolean isNumMask(String arg0) {
        return false;
    }

    public static boolean isCidr(String arg0) {
        return false;
    }
}
