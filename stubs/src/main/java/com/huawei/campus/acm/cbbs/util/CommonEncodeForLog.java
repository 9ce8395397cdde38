// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cbbs.util;

/**
 * Makes a value safe to write into a log line: its text with line breaks and tabs escaped.
 */
public final class CommonEncodeForLog {
    private CommonEncodeForLog() {
    }

    public static String commonEncodeForLog(Object value) {
        if (value == null) {
            return "null";
        }
        return String.valueOf(value).replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
    }
}
