/*
 * Holds shared keys and limits for the time configuration code. TimeValidator throws the message
 * keys and enforces the NTP count limit. The site-type strings are compared against configuration
 * object types and site types.
 */
package com.huawei.common.time.constants;

/**
 * NTP常量
 *
 */
public final class TimeConstants {
    /** 配置模块资源校验异常码 ntp的IP格式不合法 */
    public static final String NTP_IP_FORMAT_ERROR = "core.validator.network.ntp.ip.format.error.0304340001";

    /** 配置模块资源校验异常码 夏令时不合法 */
    public static final String TIME_IS_SUPPORT_DAY_LIGHT = "core.validator.network.is.support.daylight.error.0304340101";

    /** 配置模块资源校验异常码 ntp的IP超过限制 */
    public static final String NTP_IP_OVER_MAX_NUM = "core.validator.network.ntp.ip.over.max.0304340002";

    /** 最多8个 */
    public static final int NTP_IP_MAX_NUM = 8;

    /** 绑定时TimeConfig对应的策略信息 */
    public static final String POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
        + "time.rev160709.TimeBusiness";

    public static final String CONFIGFROM_DEFAULT = "default";

    // 站点类型
    public static final String SITE_TEMPLATE_TYPE = "siteTemplate";

    public static final String SITE_TYPE = "deviceGroup";

    /**
     * TimeConfig compares this with the site's type, and for an AR site without a time zone ID it
     * does not apply the tenant default zone.
     */
    public static final String SITE_TYPE_AR = "AR";

    private TimeConstants() {
    }
}
