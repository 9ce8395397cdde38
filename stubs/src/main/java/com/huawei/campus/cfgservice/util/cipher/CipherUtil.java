// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

public class CipherUtil {

    public static <R> R decrypt(char[] arg0) {
        return null;
    }

    public static <R> R encrypt(char[] arg0) {
        return null;
    }

    public static void clearArray(char[] arg0) {
    }
}
