// Stand-in for the platform's environment lookup: the process environment.
package com.huawei.bsp.deploy.util;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getenv(String name) {
        return System.getenv(name);
    }
}
