/*
 * Collects the string keys that firewall interface validation uses to report errors, with one
 * constant for each rejected condition, such as bad device IDs, speeds, duplex or mode values,
 * link types, VLAN settings, WAN changes, Eth-Trunk membership and operations sent too close
 * together. Every value in the class is distinct. Several pairs differ only in their final dotted
 * segment: the VLAN ID and trunk VLAN keys, the two duplex keys, and the two cancel-WAN keys. A
 * new key must not reuse an existing string, or two conditions could no longer be told apart.
 */
package com.huawei.fw.fwinterface.constants;

/**
 * 
 * 描述 : 防火墙接口报错常量定义
 * 
 */
public final class FwInterfaceExceptionConstants {
    /** 防火墙配置数据异常错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_CONFIG_DATA_ERROR = "core.validator.network.fwinterface.configdata.error.0304190001";

    /** 防火墙不支持批量配置 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_GROUP_UNSUPPORT_NORMALIZING = 
                               "core.validator.network.fwinterface.config.unsupport.normalizing.0304190002";

    /** 防火墙设备ID非法异常错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DEVICEID_ERROR = "core.validator.network.fwinterface.deviceid.error.0304190003";

    /** 配置防火墙非法异常错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DEVICE_NOTFW_ERROR = "core.validator.network.fwinterface.device.notfw.error.0304190004";

	/**不支持配置的接口异常错误码  */
    public static final String NETWORKSVC_CONFIG_UNSUPPORT_EXCEPT_FW_INTERFACE = "core.validator.network.fwinterface.config.unsupport.interface.type.0304190005";
    
    /**需要配置的接口名称不存在异常错误码 */
    public static final String NETWORKSVC_FW_INTERFACE_NAME_NOT_EXIST = "core.validator.network.fwinterface.name.not.exist.0304190006";

    /** 防火墙接口配置功能场景不能更改 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_UNSUPPORT_SENCE = "core.validator.network.fwinterface.unsupport.sence.0304190007";

    /** 防火墙非广域网口配置防火墙信息 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_UNSUPPORT_NOTWAN = "core.validator.network.fwinterface.unsupport.notwan.0304190008";

    /** 配置描述异常错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DESCRIPTION_FORMATERROR = "core.validator.network.fwinterface.description.formaterror.0304190009";

   
    /** 防火墙接口速率错误错误码 */
    public static final String NETWORKSVC_CONFIG_FW_SPEED_ERROR = "core.validator.network.fwinterface.speed.error.0304190010";
    
    /** 双工模式错误错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_DUPLEX_ERROR = "core.validator.network.fwinterface.duplex.error.0304190011";
    
    /** 接口模式(l2 or l3)错误错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_MODE_ERROR = "core.validator.network.fwinterface.mode.error.0304190012";
    
    /** linkType错误 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_LINKTYPE_ERROR = "core.validator.network.fwinterface.linktype.error.0304190013";
    
    /** vlanId错误 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_VLANID_ERROR = "core.validator.network.fwinterface.vlanid.error.0304190014";
    
    /** TrunkVlan错误 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_TRUNK_VLAN_ERROR = "core.validator.network.fwinterface.vlanid.error.0304190015";
    
    /**masterlink错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_MASTERLINK_ERROR = "core.validator.network.fwinterface.masterlink.error.0304190016";

    /**interfaceSpeedLimit配置错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_SPEEDLIMIT_ERROR = "core.validator.network.fwinterface.interfaceSpeedLimit.error.0304190017";
    
    /**terminalSpeedLimit配置错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_TERMINALSPEEDLIMIT_ERROR = "core.validator.network.fwinterface.terminalSpeedLimit.error.0304190018";
    
    /**TrafficThreshold配置错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_TRAFFICTHRESHOLD_ERROR = "core.validator.network.fwinterface.trafficThreshold.error.0304190019";
    
    /**Masterlinkenable错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_MASTERLINKENABLE_ERROR = "core.validator.network.fwinterface.masterlinkenable.error.0304190020";

    /**sence配置错误*/
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_SENCE_ERROR = "core.validator.network.lswinterface.up.error.0304200021";
    
    /**双工模式错误错误码 */
    public static final String NETWORKSVC_CONFIG_FW_INTERFACE_SEEP_DUPLEX_ERROR = "core.validator.network.fwinterface.duplex.error.0304190023";
    
    /** 设置WAN口错误错误码 */
    public static final String NETWORKSVC_FW_INTERFACE_SET_WAN_ERROR = "core.validator.network.fwinterface.setwan.error.0304190024";
    
    /** 取消WAN口错误错误码 */
    public static final String NETWORK_FW_INTERFACE_CANCEL_WAN_ERROR = "core.validator.network.fwinterface.cancelwan.error.0304190025";
    
    /** 上行接口取消WAN口错误错误码 */
    public static final String NETWORK_FW_UPLINK_INTERFACE_CANCEL_WAN_ERROR = "core.validator.network.fwinterface.cancelwan.error.0304190035";
    
    /** 接口自身配置错误 */
    public static final String NETWORK_FW_INTERFACE_MANAGE_CONFIG_ERROR = "core.validator.network.fwinterface.manage.config.error.0304190026";
    
    /** Ethtrunk的接口最大个数错误 */
    public static final String NETWORK_FW_ETHTRUNK_MEMBER_INTERFACE_MAX_SIZE_ERROR = "core.validator.network.fw.ethtrunk.member.interface.max.size.error.0304190027";

    /** Ethtrunk的成员接口加入聚合失败 */
    public static final String NETWORK_FW_INTERFACE_ADD_TO_ETHTRUNK_ERROR = "core.validator.network.fwinterface.add.to.ethtrunk.error.0304190028";
         
    /** 连续两次下发接口配置之间的时间间隔太短 */
    public static final String NETWORK_FW_INTERFACE_OPERATION_TIME_INTERVAL_ERROR = "core.validator.network.fwinterface.operation.time.interval.error.0304190029";

    /** 取消WAN口属性时上行管理配置校验错误 */
    public static final String NETWORK_FW_INTERFACE_CANCEL_WAN_UPLINKMNG = "core.validator.network.fwinterface.cancelwan.uplinkmng.0304190030";

    /**
     * The constructor is private and empty, and the class is final with only static String
     * constants, so it can be neither created nor extended. Each key is a compile-time constant
     * that is inlined into the code using it, so after a key changes, that code must be recompiled
     * or it keeps reporting the old string.
     */
    private FwInterfaceExceptionConstants() {

    }


}
