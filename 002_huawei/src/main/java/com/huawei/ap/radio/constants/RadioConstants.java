/*
 * Holds immutable values for AP radio configuration: radio port strings ("0/0/0" for 2.4G, "0/0/1"
 * for 5G, "0/0/2" for the second 5G, defined twice), bandwidth and power text values, display
 * forms ending in "(auto)", i18n message keys for operation logs, and integer codes. The integer
 * radio indexes 0, 1 and 2 match the last digit of those port strings. Bandwidth codes run from 1
 * (20 MHz) to 4 (80 MHz), with 255 for unknown, and AUTO_ADJUST is -1. Power has a minimum of 1
 * and two maxima, 20 and 127, and the default power string "127" equals the larger one.
 */
package com.huawei.ap.radio.constants;

/**
 * Radio常量类
 *
 */

public final class RadioConstants {
    /**
     * "("
     */
    public static final String LEFT_PARENTHESIS = "(";

    /**
     * 2.4G所指向的radio口索引
     */
    public static final String RADIO_TWO_POINT_FOUR_G_VALUE = "0/0/0";

    /**
     * ")"
     */
    public static final String RIGHT_PARENTHESIS = ")";

    /**
     * "0/0/2"
     */
    public static final String RADIO_TWO_TH_FIVE_G_VALUE = "0/0/2";

    /**
     * "0/0/1"
     */
    public static final String RADIO_FIVE_G_VALUE = "0/0/1";

    /**
     *20Mhz 带宽.
     */
    public static final String RADIO_CHANNEL_BANDWIDTH_VALUE = "20mhz";

    /**
     * radio端口2索引
     */
    public static final String RADIO_2TH_FIVE_G_VALUE = "0/0/2";

    /**
     * 40mhz Minus带宽.
     */
    public static final String RADIO_CHANNEL_40_MINUS_BANDWIDTH_VALUE = "40mhz-minus";

    /**
     * 20Mhz 带宽.
     */
    public static final String RADIO_CHANNEL_20_BANDWIDTH_VALUE = "20mhz";

    /**
     * 80Mhz 带宽.
     */
    public static final String RADIO_CHANNEL_80_BANDWIDTH_VALUE = "80mhz";

    /**
     * 40Mhz plus 带宽.
     */
    public static final String RADIO_CHANNEL_40_PLUS_BANDWIDTH_VALUE = "40mhz-plus";

    /**
     *默认发射功率（自动调整）.
     */
    public static final String RADIO_CHANNEL_POWER_VALUE = "auto";

    /**
     * 80+80Mhz 带宽.
     */
    public static final String RADIO_CHANNEL_80_PLUS_80_BANDWIDTH_VALUE = "80plus80mhz";

    /**
     * 160Mhz带宽.
     */
    public static final String RADIO_CHANNEL_160_BANDWIDTH_VALUE = "160mhz";

    /**
     *127:默认发射功率
     */
    public static final String RADIO_DEFAULT_POWER_VALUE_VIEW = "127(auto)";

    /**
     *127：默认发射功率
     */
    public static final String RADIO_DEFAULT_POWER_VALUE = "127";
    /**
     *1：默认信道（自动）展示值
     */
    public static final String RADIO_DEFAULT_CHANNEL_VALUEE_VIEW = "1(auto)";
    /**
     *1：默认信道
     */
    public static final String RADIO_DEFAULT_CHANNEL_VALUE = "1";

    /**
     * AP8050TN-HD.
     */
    public static final String AP8050TN_HD = "AP8050TN-HD";

    /**
     * AP4051TN.
     */
    public static final String AP4051TN = "AP4051TN";

    /**
     * " (auto)".
     */
    public static final String AUTO_VIEW = " (auto)";

    /**
     * "AP6750-10T"
     */
    public static final String AP6750_10T = "AP6750-10T";

    /**
     * 户外型
     */
    public static final String DEVICE_SERIES_TYPE_OUTDOOR_VALUE = "Outdoor";

    /**
     * 室内型
     */
    public static final String DEVICE_SERIES_TYPE_INDOOR_VALUE = "Indoor";

    /**
     * 射频分组feature: groupradio
     */
    public static final String RADIO_GROUP_FEATURE_VALUE = "groupradio";

    /**
     * 射频分组 设备组设备类型:deviceGroup
     */
    public static final String RADIO_DEVICE_GROUP_VALUE = "deviceGroup";

    /**
     * 连接符"-"
     */
    public static final String SEPARATOR_HYPHEN = "-";

    /**
     * 连接符","
     */
    public static final String SEPARATOR_COMMA = ",";

    /**
     * 射频分组feature: radio
     */
    public static final String GROUP_RADIO_FEATURE_VALUE = "radio";

    /**
     * 判断值 : true
     */
    public static final String JUDGE_TRUE = "true";

    /**
     * 不支持配置射频时信道的取值
     */
    public static final String WLAN_CHANNEL_UNSUPPORT = "unsupport";

    /**
     * 射频分组配置对象值 : 0
     */
    public static final int GROUP_RADIO_CONFIG_OBJECT_VALUE = 0;

    /**
     * 射频分组feature所属包路径: org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness
     */
    public static final String RADIO_FEATURE_PACKAGE_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness";

    /**
     * 不支持配置射频发射功率的取值.
     */
    public static final String WLAN_POWER_UNSUPPORT = "unsupport";

    /**
     *发射功率新最大值.
     */
    public static final int RADIO_POWER_NEW_MAX_VALUE = 127;

    /**
     *发射功率最小值
     */
    public static final int RADIO_POWER_MIN_VALUE = 1;

    /**
     * AP射频日志操作名称
     */
    public static final String RADIO_LOG_OPERATION_NAME =
        "com.huawei.campus.acm.configpackage.radio.log.name";

    /**
     *发射功率最大值.
     */
    public static final int RADIO_POWER_MAX_VALUE = 20;

    /**
     * 射频操作对象:关闭.
     */
    public static final String RADIO_OFF = "com.huawei.campus.acm.configpackage.radio.log.off";
    /**
     * 射频操作对象:开启.
     */
    public static final String RADIO_ON = "com.huawei.campus.acm.configpackage.radio.log.on";

    /**
     * 射频配置-国际化参数错误，详细错误
     */
    public static final String RADIO_LOG_OPERATION_FAILED_DETAIL_CREATE =
        "com.huawei.campus.acm.configpackage.radio.log.failed.detail.create";

    /**
     * 射频配置-国际化参数，详细信息
     */
    public static final String RADIO_LOG_OPERATION_DETAIL_CREATE =
        "com.huawei.campus.acm.configpackage.radio.log.detail.create";

    /**
     * 信道100
     */
    public static final int CHANNEL_100 = 100;

    /**
     * DC告警的信息Id前缀
     */
    public static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * 灵活射频：禁用
     */
    public static final Integer FLEXIBLE_RADIO_DISABLE = 0;

    /**
     * Holds 1, the same value as FLEXIBLE_RADIO_ENABLE, while FLEXIBLE_RADIO_DISABLE is 0. A value
     * checked against the default therefore cannot be told apart from enabled, and "0(disabled)"
     * versus "1" are the only two states these flags encode.
     */
    public static final Integer FLEXIBLE_RADIO_DEFAULT = 1;

    /**
     * mib中信道间隔常量
     */
    public static final Integer SERIAL_CHANNEL_SPACE = 4;

    /**
     * Equal to FLEXIBLE_RADIO_DEFAULT, so the two constants can be swapped in any equals
     * comparison without changing the result. Only FLEXIBLE_RADIO_DISABLE differs from them.
     */
    public static final Integer FLEXIBLE_RADIO_ENABLE = 1;

    /**
     * Topic name for radio information as a compile-time String constant. Java inlines its text
     * into every class that references it, so changing the value needs those classes recompiled
     * too.
     */
    public static final String TOPIC_RADIOINFO = "topic_campus_cfgservice_radioinfo";

    /**
     * Fixed English message text for a failed lookup of a device component service. Unlike the log
     * constants above, it is plain text and not an i18n key.
     */
    public static final String GET_DEVICE_SERVICE_FAILED = "Get deviceComponentService failed";

    /**
     * 删除配置操作
     */
    public static final String OPTION_DELETE = "delete";

    /**
     * 新增配置操作
     */
    public static final String OPTION_ADD = "add";

    /**
     * 2.4G的射频索引
     */
    public static final Integer TWO_DOT_FOUR_G_RADIOIDX = 0;

    /**
     * 修改配置操作
     */
    public static final String OPTION_MODIFY = "modify";

    /**
     * 第二5G的射频索引
     */
    public static final Integer SECOND_FIVE_G_RADIOIDX = 2;

    /**
     * 5G的射频索引
     */
    public static final Integer FIVE_G_RADIOIDX = 1;

    /**
     * 5G频段
     */
    public static final Integer FIVE_G_FREQUENCY = 1;

    /**
     * 2.4G频段
     */
    public static final Integer TWO_DOT_FOUR_G_FREQUENCY = 0;

    /**
     * 带宽 40MhzPlus
     */
    public static final Integer BANDWIDTH_40MHZ_PLUS = 2;

    /**
     * 带宽 20Mhz
     */
    public static final Integer BANDWIDTH_20MHZ = 1;

    /**
     * 带宽 80mhz
     */
    public static final Integer BANDWIDTH_80MHZ = 4;

    /**
     * 带宽 40MhzMinus
     */
    public static final Integer BANDWIDTH_40MHZ_MINUS = 3;

    /**
     * 自动调整
     */
    public static final Integer AUTO_ADJUST = -1;

    /**
     * 未知带宽
     */
    public static final Integer BANDWIDTH_UNKNOWN = 255;

    /**
     * 射频接口状态未启用
     */
    public static final Integer STATUS_DOWN = 2;

    /**
     * 射频接口状态已启用
     */
    public static final Integer STATUS_UP = 1;

    /**
     * Private and empty, and the class is final, so no instance or subclass can exist and members
     * are reached only statically. The Integer constants, such as STATUS_UP, are boxed, so they
     * should be compared with equals or by unboxing rather than with ==.
     */
    private RadioConstants() {
    }
}
