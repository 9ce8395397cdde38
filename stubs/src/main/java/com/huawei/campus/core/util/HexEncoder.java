// Stand-in for the platform's hex encoder.
package com.huawei.campus.core.util;

import org.apache.commons.codec.binary.Hex;

public final class HexEncoder {
    private HexEncoder() {
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : Hex.encodeHexString(bytes);
    }
}
