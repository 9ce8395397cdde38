// Stand-in for the platform's null-safe unboxing helper.
package com.huawei.campus.common.util.common;

public final class UnboxUtil {
    private UnboxUtil() {
    }

    public static int unboxInteger(Integer value) {
        return value == null ? 0 : value;
    }
}
