// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.utils;

/**
 * The core package's name for the log encoder of com.huawei.campus.acm.cbbs.util.
 */
public final class CommonEncodeForLog {
    private CommonEncodeForLog() {
    }

    public static String commonEncodeForLog(Object value) {
        return com.huawei.campus.acm.cbbs.util.CommonEncodeForLog.commonEncodeForLog(value);
    }
}
