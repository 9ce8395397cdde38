// Stand-in for the platform's install layout: the application root is the working directory.
package com.huawei.bsp.deploy.util;

public final class DefaultEnvUtil {
    private DefaultEnvUtil() {
    }

    public static String getAppRoot() {
        return System.getProperty("user.dir");
    }
}
