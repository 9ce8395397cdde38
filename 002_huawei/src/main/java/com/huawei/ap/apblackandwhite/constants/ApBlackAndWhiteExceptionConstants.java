package com.huawei.ap.apblackandwhite.constants;

/**
 * AP黑白名单错误码常量
 */
public final class ApBlackAndWhiteExceptionConstants {

    /**
     * 无参构造函数
     */
    private ApBlackAndWhiteExceptionConstants() {
    }

    /**
     * 请求体为null
     */
    public static final String ETWORKSVC_CONFIG_VALIDATOR_AP_BAW_BODY_IS_NULL =
            "deviceconfig.apblackandwhite.0x00f30000";

    /**
     * 数据校验失败
     */
    public static final String ETWORKSVC_CONFIG_VALIDATOR_AP_BAW_BINDING_TYPE_IS_ERROR =
            "deviceconfig.apblackandwhite.0x00f30001";

    /**
     * 数据校验失败
     */
    public static final String ETWORKSVC_CONFIG_VALIDATOR_AP_BAW_NO_BINDING_NO_MAC =
            "deviceconfig.apblackandwhite.0x00f30002";

    /**
     * Mac个数超过2000
     */
    public static final String ETWORKSVC_CONFIG_VALIDATOR_AP_BAW_MAC_NUMBER_IS_OVER_2000 =
            "deviceconfig.apblackandwhite.0x00f30003";

    /**
     * MacAddress为空
     */
    public static final String NCV_AP_BAW_MAC_NULL_ERROR =
            "deviceconfig.apblackandwhite.0x00f30004";

    /**
     * Mac地址格式不正确
     */
    public static final String NCV_AP_BAW_MAC_FORMAT_ERROR = "deviceconfig.apblackandwhite.0x00f30005";

    /**
     * Mac地址为广播地址
     */
    public static final String NCV_AP_BAW_MAC_IS_BROADCAST_ERROR =
            "deviceconfig.apblackandwhite.0x00f30006";

    /**
     * Mac地址为全0
     */
    public static final String NCV_AP_BAW_IS_ZERO_ERROR =
            "deviceconfig.apblackandwhite.0x00f30007";

    /**
     * Mac地址为组播地址
     */
    public static final String NCV_AP_BAW_IS_MULTICAST_ERROR =
            "deviceconfig.apblackandwhite.0x00f30008";

    /**
     * Mac地址为重复
     */
    public static final String NCV_AP_BAW_IS_REPEAT_ERROR =
            "deviceconfig.apblackandwhite.0x00f30009";

    /**
     * 绑定类型黑名单不支持OUI
     */
    public static final String NCV_BLACKLIST_NOT_SUPOORT_OUI_ERROR =
            "deviceconfig.apblackandwhite.0x00f3000a";
}
