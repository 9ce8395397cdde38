// Stand-in for the platform's controller address settings (system properties, loopback by default).
package com.huawei.campus.core.util;

public final class ControllerAddressUtil {
    private ControllerAddressUtil() {
    }

    public static String getLocalControllerAddress() {
        return System.getProperty("controller.address", "127.0.0.1");
    }

    public static int getHttpPort() {
        return Integer.getInteger("controller.http.port", 18080);
    }

    public static int getHttpsPort() {
        return Integer.getInteger("controller.https.port", 18443);
    }

    /** Comma-separated TLS cipher suites the EAP TLS engines leave out; none by default. */
    public static String getSuites() {
        return System.getProperty("radius.tls.disabled.suites", "");
    }
}
