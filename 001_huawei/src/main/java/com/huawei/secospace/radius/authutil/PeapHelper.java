/*
 * Reports fixed PEAP settings: v1/v2 use is always on and the start version is 0.
 */
package com.huawei.secospace.radius.authutil;

public final class PeapHelper {
    private PeapHelper() {
    }

    public static boolean isUsedPeapv1v2() {
        return true;
    }

    public static byte getStartVersion() {
        String startVersion = "0";
        Byte version = Byte.parseByte(startVersion);
        return version;
    }
}
