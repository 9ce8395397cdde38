/*
 * Holds the message key reported when a time zone id is not in the time zone list.
 */
package com.huawei.common.timezone.constants;

/**
 * 异常信息常量定义类
 */
public final class TimezoneExceptionConstants {
    /**
     * 时区id不属于时区列表
     */
    public static final String TIMEZONE_ID_NOT_EXIST = "core.validator.timezone.id.not.exist.0304170003";

    private TimezoneExceptionConstants() {
    }
}
