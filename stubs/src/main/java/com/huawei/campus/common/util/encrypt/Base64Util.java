// Stand-in for the platform's Base64 helper.
package com.huawei.campus.common.util.encrypt;

import java.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] base64ToByteArray(String text) {
        return text == null ? new byte[0] : Base64.getMimeDecoder().decode(text);
    }
}
