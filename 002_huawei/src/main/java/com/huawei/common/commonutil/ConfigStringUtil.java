package com.huawei.common.commonutil;

/**
 * String通用类
 */
public final class ConfigStringUtil {
    private ConfigStringUtil() {

    }

    /**
     * 对象转字符串，null返回空字符串
     *
     * @param object the object
     *
     * @return String
     */
    public static String valueOf(Object object) {
        // Null maps to an empty string rather than the text "null" that String.valueOf gives.
        return object == null ? "" : String.valueOf(object);
    }
}
