package com.huawei.campus.baseservice.license.infrastructure.util;

public class DateUtil {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
