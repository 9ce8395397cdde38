// Stand-in for the platform's log encoder: removes line breaks so a value cannot forge log lines.
package com.huawei.campus.core.utils;

public final class EncodeForLog {
    private EncodeForLog() {
    }

    public static String encodeForLog(Object value) {
        return value == null ? "null" : String.valueOf(value).replace('\r', '_').replace('\n', '_');
    }
}
