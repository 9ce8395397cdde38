/*
 * Collects shared values for network configuration: a 4000-network limit, access-mode codes, usage
 * and admission strings, IPv4 address and mask literals, and field and object-type names. It also
 * holds template-file path parts, Excel row and column counts, and dotted log keys with their
 * parameter counts. Every member is static, and SYSTEM_USER_DIR is the only one computed at run
 * time. The private constructor keeps the class from being instantiated.
 */
package com.huawei.common.commonnetwork.constants;

public final class NetworkConstants {

    //网络最大数量
    public static final int NETWORK_MAX_NUM = 4000;

    //本地接入
    public static final int NETWORK_MODE_LOCAL_ACCESS = 1;

    //多分支
    public static final int NETWORK_MODE_MULTI_BRANCH = 2;

    //终端接入
    public static final String NETWORK_USE_TERMINAL_ACCESS = "terminal";

    //新建VM
    public static final String NETWORK_USE_CREATE_VM = "vm";

    //网络准入支持模板、自定义
    public static final String NETWORK_AUTH_TEMPLATE = "template";

    /**
     * Alongside template, the other admission choices are custom, noAuth for no certification, and
     * open.
     */
    public static final String NETWORK_AUTH_CUSTOM = "custom";

    public static final String NETWORK_AUTH_NOT_CERTIFIED = "noAuth";

    public static final String NETWORK_AUTH_OPEN = "open";

    // IP地址全空
    public static final String IP_ADDRESS_ALL_ZERO = "0.0.0.0";

    public static final String MASK_ADDRESS_254_VALUE = "255.255.255.254";

    public static final String MASK_ADDRESS_MAX_VALUE = "255.255.255.255";

    /**
     * Same text as MASK_ADDRESS_MAX_VALUE but kept as a separate constant for addresses; as an
     * IPv4 address it is the limited broadcast address.
     */
    public static final String IP_ADDRESS_MAX_VALUE = "255.255.255.255";

    // 设备
    public static final String NETWORK_DEVICE_VALUE = "device";

    // 设备组
    public static final String NETWORK_DEVICEGROUP_VALUE = "deviceGroup";

    // 网络功能
    public static final String NETWORK_FEATURE_VALUE = "arnetwork";

    // 防火墙网络功能
    public static final String FW_NETWORK_FEATURE_VALUE = "fwnetwork";

    // 名称
    public static final String NETWORK_FIELD_VALUE_NAME = "name";

    // 描述
    public static final String NETWORK_FIELD_VALUE_DESCRIPTION = "description";

    // VLAN ID
    public static final String NETWORK_FIELD_VALUE_VLANID = "vlanId";

    // 使用方式
    public static final String NETWORK_FIELD_VALUE_USE = "use";

    // IP地址
    public static final String NETWORK_FIELD_VALUE_IPADDRESS = "ipAddress";

    // 掩码地址
    public static final String NETWORK_FIELD_VALUE_MASKADDRESS = "maskAddress";

    // AR with WLan
    public static final String AR_WLAN_OBJECT_TYPE = "AR with WLAN";

    // AR without Wlan
    public static final String AR_NO_WLAN_OBJECT_TYPE = "AR without WLAN";

    //升序
    public static final String NETWORK_ORDER_TYPE_ASC = "asc";

    //降序
    public static final String NETWORK_ORDER_TYPE_DESC = "desc";

    /**
     * Object types for APs and firewalls, next to the two AR object types above.
     */
    public static final String AP_OBJECT_TYPE = "AP";

    public static final String FW_OBJECT_TYPE = "FW";

    //系统路径
    public static final String SYSTEM_USER_DIR = System.getProperty("user.dir");

    /**
     * Relative path parts. SYSTEM_USER_DIR above is read from the user.dir property once, at class
     * initialization, so setting that property later does not change it.
     */
    public static final String FILE_PATH_CONFIGURATION = "configuration";

    public static final String FILE_PATH_NETWORKCONFIG = "networkConfig";

    /**
     * Locale tags in the language_COUNTRY form that java.util.Locale.toString gives for Chinese
     * (China) and English (US), using the same underscore as SEPARATOR_UNDERLINE.
     */
    public static final String RESOURCE_ZH_CN = "zh_CN";

    public static final String RESOURCE_EN_US = "en_US";

    /**
     * .xls is the legacy binary Excel extension, in line with the Excel row and column counts
     * below.
     */
    public static final String FILE_PATH_XLS = ".xls";

    public static final String SEPARATOR_UNDERLINE = "_";

    //excel起始行
    public static final int FILE_NETWORK_CFG_TEMPLATE_EXCEL_ROW_3 = 3;

    //Excel最少列数
    public static final int FILE_NETWORK_CFG_TEMPLATE_EXCEL_CELL_3 = 3;

    //Excel最多列数
    public static final int FILE_NETWORK_CFG_TEMPLATE_EXCEL_CELL_4 = 4;

    //修改操作日志最少参数个数
    public static final int LOG_OPERATION_DETAIL_MODIFY_NUM = 2;

    //创建操作日志最少参数个数
    public static final int LOG_OPERATION_DETAIL_CREATE_NUM = 4;

    //多分支操作日志使用方式改变字段
    public static final String LOG_OPERATION_DETAIL_CHANGEDMODE = "com.huawei.campus.acm.configpackage.network.log.detail.changemode";

    //本地接入
    public static final String LOG_TEXT_LOCAL_ACCESS = "com.huawei.campus.acm.configpackage.network.log.text.local.access";

    //多分支
    public static final String LOG_TEXT_MULTI_BRANCH = "com.huawei.campus.acm.configpackage.network.log.text.multi.branch";

    //修改操作日志类型
    public static final String LOG_OPERATION_DETAIL_MODIFY = "com.huawei.campus.acm.configpackage.network.log.detail.modify";

    //创建操作日志类型
    public static final String LOG_OPERATION_DETAIL_CREATE = "com.huawei.campus.acm.configpackage.network.log.detail.create";

    //使用
    public static final String LOG_TEXT_ENABLE = "com.huawei.campus.acm.configpackage.network.log.text.enable";

    //不使用
    public static final String LOG_TEXT_DISENABLE = "com.huawei.campus.acm.configpackage.network.log.text.disenable";

    /**
     * A dotted key string rather than display text, like the other LOG_ keys in this class.
     */
    public static final String LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.network.log.name";

    /**
     * Parameter count for the delete detail key just below, just as the modify and create counts
     * above go with their keys.
     */
    public static final int LOG_DELETE_PARAM_NUM = 3;

    public static final String LOG_OPERATION_DETAIL_DELETE = "com.huawei.campus.acm.configpackage.network.log.detail.delete";

    /**
     * Method-name strings that differ only in Device versus Devices, one for a single device's
     * subnets and one for several.
     */
    public static final String GET_DEVICE_SUBNET = "getDeviceSubnetList";

    public static final String GET_DEVICES_SUBNET = "getDevicesSubnetList";

    /**
     * Parameter count for LOG_OPERATION_FAIL_DETAIL_CONFIG just below, four like the create count.
     */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 4;

    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG = "com.huawei.campus.acm.configpackage.network.log.fail.detail";

    public static final String QUERY_PARAM_KEY_DEVICE_ID = "deviceId";
    /**
     * 私有构造方法
     */
    private NetworkConstants() {
    }
}
