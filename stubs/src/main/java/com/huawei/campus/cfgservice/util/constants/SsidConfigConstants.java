// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

/** SSID authentication modes that authenticate through a RADIUS server. */
public final class SsidConfigConstants {
    private static final java.util.List<String> RADIUS_AUTH_MODES = java.util.Arrays.asList("dot1x", "mac", "pskmacauth");

    private SsidConfigConstants() {
    }

    public static boolean isAuthHasRadiusServer(String mode) {
        return RADIUS_AUTH_MODES.contains(mode);
    }
}
