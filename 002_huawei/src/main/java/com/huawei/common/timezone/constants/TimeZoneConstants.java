/*
 * Holds the resource keys and parameter counts for time zone operation log entries, the config
 * name "timezone" and the numeric code for config-file mode, all as static constants with no
 * behaviour.
 */
package com.huawei.common.timezone.constants;

/**
 * 常量定义类
 */
public final class TimeZoneConstants {
    /**
     * 日志相关参数，新增
     */
    public static final String TIMEZONE_LOG_OPERATION_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.timezone.log.detail.config";

    /**
     * 操作名称
     */
    public static final String TIMEZONE_LOG_OPERATION_NAME
            = "com.huawei.campus.acm.configpackage.timezone.log.operation.name";

    /**
     * 配置下发日志参数个数
     */
    public static final int TIMEZONE_CONFIG_LOG_SIZE = 5;

    /**
     * 配置下发时的操作失败日志参数个数
     */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 4;

    /**
     * 操作日志：失败原因
     */
    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.timezone.log.detail.fail";

    /**
     * 修改日志参数个数
     */
    public static final int MODIFY_LOG_PARAM_NUM = 2;

    /**
     * 修改时
     */
    public static final String TIMEZONE_LOG_OPERATION_DETAIL_MODIFY
            = "com.huawei.campus.acm.configpackage.timezone.log.detail.modify";

    /**
     * 配置名
     */
    public static final String TIMEZONE = "timezone";

    /**
     * 配置模式为配置文件
     */
    public static final Integer CONFIG_MODE_CONFIG_FILE = 2;

    /**
     * Private constructor keeps this constant holder from being instantiated.
     */
    private TimeZoneConstants() {
    }
}
