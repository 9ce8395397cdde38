// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.utils;

public class CommonEncodeForLog {
    // members the licence manager (006) calls
    /**
     * A value made safe for one log line: line breaks and tabs become underscores.
     *
     * @param value value
     * @return encoded value
     */
    public static String commonEncodeForLog(String value) {
        return value == null ? null : value.replaceAll("[\\r\\n\\t]", "_");
    }

    public static String commonEncodeForLog(java.util.List<String> values) {
        return values == null ? null : commonEncodeForLog(String.valueOf(values));
    }
    // end of members the licence manager (006) calls
}
