package com.huawei.common.util;

/**
 * VLAN相关错误码接口
 *
 */
public interface ISsidErrorConstants {
    /**
     * VLAN相关错误码前缀
     */
    String PREFIX = "ssid.validator.vlan.0x000000";

    /**
     * 优先级中的TAG类型不在设备TAG范围
     */
    String TAG_NO_IN_DEVICE_TAG = PREFIX + "01";

    /**
     * 优先级范围不合法
     */
    String PRIORITY_RANGE_ERROR = PREFIX + "02";

    /**
     * VLAN范围不合法
     */
    String VLAN_RANGE_ERROR = PREFIX + "03";

    /**
     * VLAN范围列表中优先级没有DEFAULT的的错误码
     */
    String PRIORITY_NO_DEFAULT = PREFIX + "04";

    /**
     * VLAN范围列表中优先级重复
     */
    String PRIORITY_REPEATED = PREFIX + "05";
}
