/*
 * Holds the shared constants for LSW STP configuration: a config-type tag, fully qualified names
 * of YANG-generated model classes, numeric limits for the recovery interval, regions, instances,
 * VLAN groups and priorities, the three STP mode codes with their display names, and resource keys
 * for log and error messages. Everything is static, and the private constructor plus the final
 * modifier keep the class from being instantiated or extended.
 */
package com.huawei.lsw.lswstp.constants;

/**
 * 常量类.<br/>
 *
 */
public final class LswStpConstants {

    /**
     * Private so the class is only a namespace for constants and cannot be instantiated.
     */
    private LswStpConstants() {
    }

    /**
     * 配置类型.<br/>
     */
    public static final String LSWSTP = "lswstp";

    /**
     * Lswstp模型标识符.<br/>
     */
    public static final String BUSINESSCLS_NAME = "org.opendaylight.yang.gen.v1.com.huawei."
            + "campus.acm.deviceconfig.lswstp.rev170905.Lswstp";

    /**
     * 自动恢复间隔最小配置值.<br/>
     */
    public static final int AURO_RECOVERY_INTERVAL_MIN = 30;

    /**
     * 自动恢复间隔最大配置值.<br/>
     */
    public static final int AURO_RECOVERY_INTERVAL_MAX = 86400;

    /**
     * 域的最大个数.<br/>
     */
    public static final int REGION_COUNT_MAX = 8;

    /**
     * stp_rstp模式 mstp.<br/>
     */
    public static final int MSTP_MODE = 1;

    /**
     * stp_rstp模式 rstp.<br/>
     */
    public static final int RSTP_MODE = 2;

    /**
     * stp_rstp模式 vbst.<br/>
     */
    public static final int VBST_MODE = 4;



    /**
     * 域名称长度最大值.<br/>
     */
    public static final int REGION_NAME_LENGTH_MAX = 32;

    /**
     * 修订级别最大值.<br/>
     */
    public static final int REVIRSION_LEVEL_MAX = 65535;

    /**
     * 实例总个数.<br/>
     */
    public static final int REGION_INSTANCE_MAX = 16;

    /**
     * 实例id总个数.<br/>
     */
    public static final int INSTANCE_ID_MAX = 4094;

    /**
     * 每个实例映射vlan总组数.<br/>
     */
    public static final int VLAN_GROUP_NUM_MAX = 10;

    /**
     * 设备优先级最大值.<br/>
     */
    public static final int PRIORITY_MAX = 15;

    /**
     * 设备优先级默认值.<br/>
     */
    public static final int PRIORITY_DEFAULT = 8;

    /**
     * 每个实例所包含设备总个数.<br/>
     */
    public static final int REGION_INSTANCE_DEVICE_MAX_NUM = 100;

    /**
     * MSTP显示名称.<br/>
     */
    public static final String MSTP_NAME = "MSTP";

    /**
     * Same text as the mapVlan property name on MstpRegionInstance and on the region instance
     * model, so it can serve as a field key.
     */
    public static final String MAP_VLAN = "mapVlan";

    /**
     * RSTP显示名称.<br/>
     */
    public static final String RSTP_NAME = "RSTP";

    /**
     * VBST显示名称.<br/>
     */
    public static final String VBST_NAME = "VBST";

    /**
     * Log Message key.<br/>
     */
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     *log 参数id
     */
    public static final String LOG_LSW_STP_ID = "00:f3:ff:de";

    /**
     *log 参数类型
     */
    public static final String LOG_OBJECT_TYPE = "site";

    /**
     *log 参数object
     */
    public static final String LOG_LSW_STP_OBJECT = "log.operation.device.config.lswstp.object";

    /**
     *log 参数config
     */
    public static final String LOG_LSW_STP_CONFIG = "log.operation.device.config.lswstp.config";

    /**
     *log 参数serviceName
     */
    public static final String LOG_DEVICE_CONFIG_SERVICE_NAME = "device_config_operation_service_key";

    /**
     * Resource keys for STP validation errors. Each key ends in its own hex code, and the text
     * itself is looked up from these keys.
     */
    public static final String STP_VLAN_RANGE_ERR = "device.config.stp.vlan.range.error.0x00f30061";

    public static final String STP_DEV_REGION_ERR = "device.config.stp.device.region.error.0x00f30062";

    public static final String INSTANCE_DEV_NUM_ERR = "device.config.instance.device.number.error.0x00f30063";

    public static final String DEVICE_IS_NOT_IN_SITE = "device.config.device.is.not.in.site.error.0x00f30064";

    /**
     * Keys for refusing to delete or to change a VBST setting while it is in use.
     */
    public static final String DEVICE_HAS_BEEN_USED_DONT_DELELTE =
            "device.config.stp.vbst.has.been.used.donot.delete.0x00f30175";

    public static final String DEVICE_HAS_BEEN_USED_DONT_CHANGE =
            "device.config.stp.vbst.has.been.used.donot.change.0x00f30176";

    /**
     * Plain status string, compared as text.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * Fully qualified class names kept as strings, in the same form as BUSINESSCLS_NAME.
     */
    public static final String LSW_INTERFACE_POLICYIDENTIFY = "org.opendaylight.yang.gen.v1."
            + "com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    public static final String LSWSTPPROTECTION_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
            + "deviceconfig.lswstpprotection.rev170905.LswStpProtection";


    /**
     * Short config-type tag, in the same style as LSWSTP.
     */
    public static final String INTERFACE_POLICYIDENTIFY = "lswinterface";

    /**
     * String values for the edged-port setting: "false" disables it and "normal" is the other
     * value.
     */
    public static final String STP_EDGED_PORT_DISABLE = "false";
    public static final String STP_EDGED_PORT_NORMAL = "normal";

    /**
     * The default VLAN appears as the int 1 and as the string "1" for the allowed-VLAN list. The
     * two must be changed together to stay consistent.
     */
    public static final int DEFAULT_VLAN_ID = 1;
    public static final String DEFAULT_ALLOW_THROUGH_VLAN = "1";
    public static final String DEFAULT_LINK_TYPE = "trunk";

    /**
     * Operation name string for updates.
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * 设备分类：LSW.<br/>
     */
    public static final String DEVICE_TYPE_LSW = "LSW";

    /**
     * Validator key for a VLAN conflict. Unlike the keys above, it sits under the core.validator
     * prefix.
     */
    public static final String STP_VLAN_CONFLICT =
            "core.validator.network.common.lswstp.vlan.conflict.error.0x00fa011c";
}
