// Stand-in for the platform's byte array helper.
package com.huawei.campus.core.util;

import org.apache.commons.codec.binary.Hex;

public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    /** Big-endian unsigned value of up to 8 bytes. */
    public static long byteArrayToLong(byte[] bytes) {
        long value = 0L;
        if (bytes != null) {
            for (byte b : bytes) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /** A copy of the array; null stays null. */
    public static byte[] copyBytes(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    public static String bytesToHex(byte[] bytes) {
        return bytes == null ? "" : Hex.encodeHexString(bytes);
    }
}
