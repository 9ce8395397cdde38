// Stand-in for the platform's MAC helper: a colon-separated MAC in the dash-separated form.
package com.huawei.campus.core.util;

public final class MacUtil {
    private MacUtil() {
    }

    /** "aa:bb:cc:dd:ee:ff" gives "aa-bb-cc-dd-ee-ff"; null stays null. */
    public static String transferColonToMac(String mac) {
        return mac == null ? null : mac.replace(':', '-');
    }
}
