package com.huawei.ap.apblackandwhite.constants;

/**
 * AP黑白名单常量
 */
public final class ApBlackAndWhiteConstants {

    /**
     * 无参构造函数
     */
    private ApBlackAndWhiteConstants() {
    }

    /**
     * 广播mac地址
     */
    public static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    /**
     * 全0mac地址
     */
    public static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    /**
     * 冒号
     */
    public static final String SEPARATOR_COLON = ":";

    /**
     * 16进制使用16
     */
    public static final int HEX = 16;

    /**
     * 组播判断依据
     */
    public static final String MULTICAST_MAC_END = "1";

    /**
     * mac最大条目数量
     */
    public static final int MAC_MAX_NUMBER = 2048;

    /**
     * 默认每页大小
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 黑白名单白名单
     */
    public static final int BINDING_TYPE_WHITE = 2;

    /**
     * 黑白名单黑名单
     */
    public static final int BINDING_TYPE_BLACK = 1;

    /**
     * 黑白名单解绑
     */
    public static final int BINDING_TYPE_UNBIND = 0;

    /**
     * 广播ouI地址
     */
    public static final String BROADCAST_OUI_ADDRESS = "FF:FF:FF";

    /**
     * 全0ouI地址
     */
    public static final String ZERO_OUI_ADDRESS = "00:00:00";

    /**
     * logkey值
     */
    public static final String LOG_AP_BLACK_WHITE = "com.huawei.campus.acm.ap.black.white.list.device.group";

    /**
     * 请求无效
     */
    public static final String BAD_REQUEST_CODE = "400";

    /**
     * json转MacConfig中的属性名称
     */
    public static final String TEMINAL_MAC_ADDRESS = "terminalMacAddress";

    /**
     * json转OUIConfig中的属性名称
     */
    public static final String TEMINAL_OUI = "terminalOUIConfig";
}
