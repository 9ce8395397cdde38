// Stand-in for the platform's Base64 helpers.
package com.huawei.enterprise.naas.core.util;

import java.util.Base64;

public class Base64Util {
    public static byte[] base64ToByteArray(String str) {
        return str == null ? null : Base64.getMimeDecoder().decode(str);
    }

    public static String byteArrayToBase64(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }
}
