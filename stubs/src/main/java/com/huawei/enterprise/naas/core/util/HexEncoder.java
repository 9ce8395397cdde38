// Stand-in for the platform's hex encoder.
package com.huawei.enterprise.naas.core.util;

public class HexEncoder {
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
