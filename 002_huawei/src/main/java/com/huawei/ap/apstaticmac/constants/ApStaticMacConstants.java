/*
 * Shared string constants for the AP static MAC feature: operation-log message keys, the AP device
 * style, the device-group node type, and the colon that ApStaticMacValidator splits MAC addresses
 * on.
 */
package com.huawei.ap.apstaticmac.constants;

/**
 * ap staticMac 的constant
 */
public class ApStaticMacConstants {
    /**
     * 静态MAC操作日志名称
     */
    public static final String STATIC_MAC_LOG_NAME = "com.huawei.campus.acm.configpackage.apstaticmac.log.name";

    public static final String STATIC_MAC_LOG_CREATE = "com.huawei.campus.acm.configpackage.apstaticmac.log.detail.create";

    public static final String STATIC_MAC_LOG_DETAIL = "com.huawei.campus.acm.configpackage.apstaticmac.log.detail.info";

    public static final String STATIC_MAC_LOG_FAIL_CREATE
        = "com.huawei.campus.acm.configpackage.apstaticmac.log.fail.detail.config";

    public static final String AP_DEVICE_STYLE = "ap";

    public static final String SEPARATOR_COLON = ":";

    /**
     * 设备组NODETYPE值
     */
    public static final String DEVICE_GROUP_TYPE_AP = "AP";

    /**
     * Throwing here stops instantiation, including through a subclass that calls this constructor.
     */
    protected ApStaticMacConstants() {
        throw new UnsupportedOperationException();
    }
}
