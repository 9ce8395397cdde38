/*
 * Holds shared constants for device VLAN configuration: the valid VLAN number range, regex
 * fragments for fuzzy queries, default paging values, the protocol keyword and class name of the
 * VLAN business object, a mask and per-type VLAN limits; the private constructor prevents
 * instances.
 */
package com.huawei.common.devicevlan.constants;

/**
 * Vlan配置公共常量类
 */
public final class DeviceVlanConstants {
    /**
     * VLAN 编号取值范围为1~4094
     */
    public static final int VLAN_DEFAULT_MIN = 1;
    /**
     * String form of the minimum VLAN number, matching VLAN_DEFAULT_MIN.
     */
    public static final String VLAN_DEFAULT_1 = "1";
    public static final int VLAN_DEFAULT_MAX = 4094;


    /**
     * Wrapped around a search term, as in "^.*" + "10" + ".*$", these form a regex that matches
     * any text containing 10.
     */
    public static final String QUERY_PRE = "^.*";
    public static final String QUERY_POSTFIX = ".*$";

    /**
     * Default paging values kept as strings: 20 records per page, starting from page 1.
     */
    public static final String PAGE_SIZE = "20";
    public static final String PAGE_INDEX = "1";

    /**
     * DevicevlanBusiness 全类名
     */
    public static final String BUSINESSCLS_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness";

    /**
     * 协议关键字
     */
    public static final String DEVICEVLAN = "devicevlan";

    /**
     * mask
     */
    public static final int POLICYMASK = 0x0003;

    /**
     * SUPPORT_LSW_VLAN_MAX
     */
    public static final int SUPPORT_LSW_VLAN_MAX = 512;
    /**
     * SUPPORT_AP_VLAN_MAX
     */
    public static final int SUPPORT_AP_VLAN_MAX = 1024;
    public final static String DEVICE_VLAN_REL_IDENTIFY = "devicevlan";
    public final static String DEVICE_VLAN_DEAFAULT = "1";

    private DeviceVlanConstants() {
    }
}
