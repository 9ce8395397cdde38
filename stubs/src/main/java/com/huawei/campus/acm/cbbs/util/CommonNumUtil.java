// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cbbs.util;

public class CommonNumUtil {

    public static boolean isIntNumber(String arg0) {
        return false;
    }
}
