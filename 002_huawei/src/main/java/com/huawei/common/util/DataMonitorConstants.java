/*
 * Collects parameter counts and i18n message keys used to assemble data-monitor operation logs for
 * config delivery. The counts give how many parameters each log detail expects: 3 for a failed AC
 * delivery, 6 for layer-2 subinterface details, 5 for firewall and 4 for switch trust-domain
 * details. Modify details are taken starting at index 2. The string constants are lookup keys, not
 * display text.
 */
package com.huawei.common.util;

/**
 * 防火墙信任域数据采集常量
 *
 */
public final class DataMonitorConstants {
    /**
     * AC下发失败日志参数个数
     */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 3;

    /**
     * 二层子接口配置日志拼接参数个数
     */
    public static final int CONFIG_DETAIL_PARAM_NUM = 6;

    /**
     * 防火墙信任域配置日志拼接参数个数
     */
    public static final int FW_CONFIG_DETAIL_PARAM_NUM = 5;

    /**
     * 交换机信任域配置日志拼接参数个数
     */
    public static final int SW_CONFIG_DETAIL_PARAM_NUM = 4;

    /**
     * 修改配置下发拼接参数开始索引号(对于 添加修改删除操作 详情中对修改操作信息进行截取)
     */
    public static final int CONFIG_MODIFY_DETAIL_NUM = 2;

    /**
     * 国际化项：日志对象
     */
    public static final String LOG_OBJECT = "com.huawei.campus.acm.configpackage.datamonitor.log.name";

    /**
     * 国际化项：添加配置操作详情
     */
    public static final String LOG_ADD_DETAIL = "com.huawei.campus.acm.configpackage.datamonitor.log.detail.create";

    /**
     * 国际化项：防火墙上添加配置
     */
    public static final String FW_LOG_ADD_DETAIL
            = "com.huawei.campus.acm.configpackage.datamonitor.log.detail.create.fw";

    /**
     * 国际化项：交换机上添加配置
     */
    public static final String SW_LOG_ADD_DETAIL
            = "com.huawei.campus.acm.configpackage.datamonitor.log.detail.create.sw";

    /**
     * 国际化项：修改配置操作详情
     */
    public static final String LOG_MODIFY_DETAIL
            = "com.huawei.campus.acm.configpackage.datamonitor.log.detail.modify";

    /**
     * 国际化项：AC下发失败的操作详情
     */
    public static final String LOG_DETAIL_FAIL
            = "com.huawei.campus.acm.configpackage.datamonitor.log.fail.detail.config";

    /**
     * Private so the constants holder is never instantiated.
     */
    private DataMonitorConstants() {
    }
}
