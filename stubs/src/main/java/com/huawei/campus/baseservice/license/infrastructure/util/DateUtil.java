// Stand-in for the licence service's time source: the current time of this machine.
package com.huawei.campus.baseservice.license.infrastructure.util;

public class DateUtil {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
