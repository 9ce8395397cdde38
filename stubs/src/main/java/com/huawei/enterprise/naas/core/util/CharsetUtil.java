// Stand-in for the platform's charset conversion helpers.
package com.huawei.enterprise.naas.core.util;

import java.nio.charset.Charset;

public class CharsetUtil {
    public static String bytesToString(byte[] bytes, String charset) {
        return bytes == null ? null : new String(bytes, Charset.forName(charset));
    }

    public static byte[] getBytes(String str, String charset) {
        return str == null ? null : str.getBytes(Charset.forName(charset));
    }
}
