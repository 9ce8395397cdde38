package com.huawei.fw.fwradio.constants;

/**
 *放通设备-射频配置常量类
 *
 */
public final class FwRadioConstants {
    /**
     * 组的界面值
     */
    public static final String GROUP_RADIO_DEVICE_VALUE = "device";

    /**
     * 升级完成后-射频配置策略名
     */
    public static final String FW_SINGLE_RADIO_POLICY = "fwsingleradio";

    /**
     * 升级之前-射频配置策略名
     */
    public static final String FW_RADIO_POLICY = "fwradio";

    /**
     * 放通射频自动信道
     */
    public static final String FW_RADIO_AUTO_CHANNEL = "auto";

    /**
     * 放通射频配置策略包名
     */
    public static final String RADIO_FEATURE_PACKAGE_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio"
            + ".rev171121.FwRadiosBusiness";

    /**
     * 升级完成后-放通射频配置策略包名
     */
    public static final String SINGLE_RADIO_FEATURE_PACKAGE_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio"
            + ".rev171122.FwSingleRadioBusiness";

    /**
     * 2.4G放通射频名
     */
    public static final String RADIO_2_DOT_4_INTERFACE_NAME = "0/0/0";

    /**
     * 5G放通射频名
     */
    public static final String RADIO_5G_INTERFACE_NAME = "0/0/1";

    /**
     * 默认功率值
     */
    public static final String RADIO_DEFAULT_POWER_VALUE = "127";

    /**
     * 默认信道值
     */
    public static final String RADIO_DEFAULT_CHANNEL_VALUE = "1";

    /**
     * 2.4G默认信道值
     */
    public static final String RADIO_DEFAULT_2_DOT_4_CHANNEL_VALUE = "1";

    /**
     * 频段类型 2.4G天线增益值
     */
    public static final String ANTENNA_GAIN_2_DOT_4 = "4";

    /**
     * 频段类型 5G天线增益值
     */
    public static final String ANTENNA_GAIN_5 = "5";

    /**
     * 20MHz信道带宽
     */
    public static final String RADIO_CHANNEL_20_BANDWIDTH_VALUE = "20mhz";

    /**
     * 40MHz-信道带宽
     */
    public static final String RADIO_CHANNEL_40_MINUS_BANDWIDTH_VALUE = "40mhz-minus";

    /**
     * 40MHz+信道带宽
     */
    public static final String RADIO_CHANNEL_40_PLUS_BANDWIDTH_VALUE = "40mhz-plus";

    /**
     * 80MHz信道带宽
     */
    public static final String RADIO_CHANNEL_80_BANDWIDTH_VALUE = "80mhz";

    /**
     * 不支持信道
     */
    public static final String WLAN_CHANNEL_UNSUPPORT = "unsupport";

    /**
     * 放通射频信道分隔符
     */
    public static final String SEPARATOR_COMMA = ",";

    /**
     * 放通射频信道合并符
     */
    public static final String SEPARATOR_HYPHEN = "-";

    /**
     *射频最小值
     */
    public static final int RADIO_POWER_MIN_VALUE = 1;

    /**
     *射频最大值（最新）
     */
    public static final int RADIO_POWER_NEW_MAX_VALUE = 127;

    /**
     *2.4G/5G天线增益最大值
     */
    public static final int ANTENNA_GAIN_MAX_VALUE = 30;

    /**
    * 消息ID的前缀
    */
    public static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     *页面大小
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     *页码
     */
    public static final int DEFAULT_PAGE_INDEX = 1;

    /**
     *日志错误消息映射常量
     */
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     *构造方法私有化，不允许全部创建该工具类的实例
     */
    private FwRadioConstants() {

    }
}
