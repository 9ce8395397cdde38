/*
 * Holds the shared constants for the management-VLAN feature. These cover device type names, port
 * modes, the generated binding class names for feature packages, validator message keys, query
 * keys and status codes, paging defaults, VLAN bounds and separators. There is no behaviour, and
 * the private constructor prevents instantiation.
 */
package com.huawei.common.mgrvlan.constants;

public final class MgrvlanConstants {

    /**
     * 静态IP地址为空时的默认地址
     */
    public static final String STATIC_DEFAULT_MASK = "0";


    /**
     * 设备ID
     */
    public static final String DEVICE_ID = "deviceId";

    /**
     * Vlanif接口标识
     */
    public static final String VLAN_IF = "Vlanif";

    /**
     * 组织站点标识
     */
    public static final String SITE_TYPE = "site";

    /**
     * 日志标志
     */
    public static final String MGRVLAN = "mgrvlan";

    /**
     * pnpStartSwitch默认为false
     */
    public static final Boolean PNPSTARTSWITCH_DEFAULT = false;

    /**
     * 管理VlanID默认为1
     */
    public static final String MGRVLANID_DEFAULT = "1";

    /**
     * mgrvlan subDeviceFeaturePackage对应包名
     */
    public static final String MGRVLAN_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    /**
     * lsw静态路由 subDeviceFeaturePackage对应包名
     */
    public static final String LSW_STATIC_ROUTE_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness";


    /**
     * lldp subDeviceFeaturePackage对应包名
     */
    public static final String LLDP_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness";

    /**
     * FW接口 subDeviceFeaturePackage对应包名
     */
    public static final String FW_INTERFACE_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness";

    /**
     * LSW接口 subDeviceFeaturePackage对应包名
     */
    public static final String LSW_INTERFACE_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    /**
     * 操作日志错误信息key
     */
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     * LSW类型
     */
    public static final String LSW_TYPE = "LSW";

    /**
     * 防火墙设备类型
     */
    public static final String FW_TYPE = "FW";

    /**
     * AR设备类型
     */
    public static final String AR_TYPE = "AR";

    /**
     * AP设备型号
     */
    public static final String AP_TYPE = "AP";

    /**
     * 分布式AP
     */
    public static final String DISTRIBUTED_AP_TYPE = "distributed AP";

    /**
     * access端口
     */
    public static final String ACCESS = "access";

    /**
     * trunk端口
     */
    public static final String TRUNK = "trunk";

    /**
     * 端口类型
     */
    public static final String HYBRID = "hybrid";


    /**
     * Same text as DISTRIBUTED_AP_TYPE. The two are separate constants, so editing one leaves the
     * other unchanged.
     */
    public static final String DISTRIBUTED_AP = "distributed AP";

    /**
     * The same value is defined again in MgrvlanExceptionConstants, as are LLDP_INT_MGRVLAN and
     * FW_PNP_VLAN_DEPENDENCY_NETWORK below. The copies are independent, so a change to one does
     * not reach the other.
     */
    public static final String LLDP_SWITCH_DISABLE = "core.validator.network.common.mgrvlan.contain.lldp.disable.0x00f300a0";

    public static final String LLDP_INT_MGRVLAN = "core.validator.network.common.lldp.contain.int.mgrvlan.disable.0x00f300a2";

    public static final String FW_PNP_VLAN_DEPENDENCY_NETWORK = "core.validator.network.common.fw.pnp.vlan.dependency.network.0304010083";

    public static final String LSW_AUTO_ADD_INTERFACE_MGRVLAN_NO_CONFIG = "core.validator.network.common.lsw.mgrvlan.auto.add.noconfig.0304010084";
    /**
     * 批量查询参数key
     */
    public static final String QUERY_KEY = "key";

    /**
     * Query parameter key for the type filter, used with QUERY_KEY above and QUERY_STATUS below.
     */
    public static final String QUERY_TYPE = "type";

    public static final String QUERY_STATUS = "status";

    /**
     * The three status values QUERY_STATUS_NOCONFIG 0, QUERY_STATUS_CONFIG 1 and QUERY_STATUS_ALL
     * 2 are distinct ints, paired by name with the QUERY_STATUS key.
     */
    public static final int QUERY_STATUS_ALL = 2;

    public static final int QUERY_STATUS_NOCONFIG = 0;

    public static final int QUERY_STATUS_CONFIG = 1;

    /**
     * General page size; AP_DEFAULT_PAGE_SIZE below is a separate, smaller default of 5.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final int AP_DEFAULT_PAGE_SIZE = 5;

    public static final int DEFAULT_PAGE_INDEX = 1;

    /**
     * VLAN id bounds of 1 and 4094, the ends of the usable 802.1Q VLAN range. MgrvlanConfig's
     * default management VLAN, 1, sits at the lower bound.
     */
    public static final int VLAN_MIN = 1;

    public static final int VLAN_MAX = 4094;

    public static final String SUCCESS = "SUCCESS";

    public static final String RESULT_COPY_CONFIG = "COPY_CONFIG";

    public static final String CONFIG_FAIL = "Device config manage vlan fail";

    public static final int LOCK_TIMEOUT = 60_000;

    public static final String SEPARATOR_COMMA = ",";

    public static final String SEPARATOR_HYPHEN = "-";

    public static final String VLAN_MERGE = "Merge";

    public static final String ALL_VLAN = "all";

    public static final int ARRAY_TWO_ELEMENT = 2;

    public static final int INT_1_VALUE = 1;

    public static final String FIT_AP_TYPE = "Fit AP";

    public static final String ETHTRUNK0 = "Eth-Trunk0";

    /**
     * The same class name as MGRVLAN_FEATURE_PACKAGE_NAME, with each dot replaced by a hyphen.
     */
    public static final String MGR_VLAN_FEATURE_IDENTIFY = "org-opendaylight-yang-gen-v1-com-huawei-campus-acm-deviceconfig-mgrvlan-rev180314-MgrvlanBusiness";

    private MgrvlanConstants() {
    }

}
