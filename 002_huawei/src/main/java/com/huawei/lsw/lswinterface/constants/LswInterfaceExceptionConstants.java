/*
 * Holds the string keys that switch-interface validation reports when a configuration fails a
 * check. Most values are dotted keys beginning with "core.validator" and ending in a numeric or
 * hexadecimal suffix, so code that raises or maps an error refers to the constant rather than
 * repeating the text. One constant, OLD_LSW_INTERFACE_CONFIG_NULL, holds a plain English sentence
 * instead of a dotted key. Each field is a public static final String assigned a constant
 * expression, so the compiler inlines its value into calling classes; changing a value means
 * recompiling those classes as well. Several keys describe range rules that match the bounds in
 * the LACP constants class.
 */
package com.huawei.lsw.lswinterface.constants;

/**
 * LSW交换机配置异常信息国际化Key值
 *
 */
public final class LswInterfaceExceptionConstants {

    /**
     * The private constructor with an empty body stops other classes from creating instances;
     * every member here is static, so no instance is needed.
     */
    private LswInterfaceExceptionConstants() {

    }

    /**
     * 数据非法错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_CONFIG_DATA_ERROR =
        "core.validator.network.lswinterface.configdata.error.0304200001";

    /**
     * 不支持归一化管理
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_GROUP_UNSUPPORT_NORMALIZING =
        "core.validator.network.lswinterface.config.unsupport.normalizing.0304200002";

    /**
     * LSW设备ID错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DEVICEID_ERROR =
        "core.validator.network.lswinterface.deviceid.error.0304200003";

    /**
     * 设备不是LSW设备
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DEVICE_NOTLSW_ERROR =
        "core.validator.network.lswinterface.device.notfw.error.0304200004";
    
    /**
     * 不支持LSW接口异常
     */
    public static final String NETWORKSVC_CONFIG_UNSUPPORT_EXCEPT_LSW_INTERFACE =
        "core.validator.network.lswinterface.config.unsupport.interface.type.0304200005";
    
    /**
     * LSW接口名称不存在异常
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_NAME_NOT_EXIST =
        "core.validator.network.lswinterface.name.not.exist.0304200006";
    
    /**
     * LSW接口VID错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_VLANID_ERROR =
        "core.validator.network.lswinterface.vlanid.error.0304200007";
    
    /**
     * LSW接口TRUNK VLAN错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_TRUNK_VLAN_ERROR =
        "core.validator.network.lswinterface.vlanid.error.0304200008";    
    
    /**
     * LSW接口不支持POE错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_NOT_SUPPORT_POE_ERROR =
        "core.validator.network.lswinterface.notsupportpoe.error.0304200009";    
    
    /**
     * LSW接口管理状态错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_ADMINISTRATIVESTATUS_ERROR =
        "core.validator.network.lswinterface.administrativestatus.error.0304200010";    
    
    /**
     * LSW接口管理状态错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_ADMINISTRATIVESTATUS_INVALID =
        "core.validator.network.lswinterface.administrativestatus.error.0304200011";    
    
    /**
     * LSW接口场景错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_SCENARIO_ERROR =
        "core.validator.network.lswinterface.scenario.error.0304200011";
    
    /**
     * LSW接口DHCP错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DHCP_ERROR =
        "core.validator.network.lswinterface.dhcp.error.0304200012";
    
    /**
     * LSW接口POE状态错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_POE_STATUS_ERROR =
        "core.validator.network.lswinterface.poe.status.error.0304200013";
    
    /**
     * LSW接口POE优先级错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_POE_POWERONLEGACYLEVEL_ERROR =
        "core.validator.network.lswinterface.poe.poweronLegacyLevel.error.0304200014";
    
    /**
     * LSW接口time错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_TIME_RANGE_ERROR =
        "core.validator.network.lswinterface.vlanid.error.0304200014";    
    
    /**
     * LSW接口隔离配置错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_ISOLATION_ERROR =
        "core.validator.network.lswinterface.isolation.error.0304200015";     
    
    /**
     * LSW接口自协商错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_AUTONEGOTIATION_ERROR =
        "core.validator.network.lswinterface.autonegotiation.error.0304200016";   
    
    /**
     * LSW接口描述错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DESCRIPTION_ERROR =
        "core.validator.network.lswinterface.description.error.0304200017";  
    
    /**
     * LSW接口链路类型错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_LINKTYPE_ERROR =
        "core.validator.network.lswinterface.linktype.error.0304200018";    
    
    /**
      * LSW接口速率错误
      */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_INTERFACERATE_ERROR =
        "core.validator.network.lswinterface.interfacerate.error.0304200019";     
    
    /**
     * LSW接口双工模式错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DUPLEXMODE_ERROR =
        "core.validator.network.lswinterface.duplexmode.error.0304200020";    
    
    /**
     * LSW接口上行错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_UP_ERROR =
        "core.validator.network.lswinterface.up.error.0304200021";   
    
    /**
     * LSW接口VLAN范围错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_VLAN_MAX_ERROR =
        "core.validator.network.lswinterface.vlan.max.error.0304200022";  
    
    /**
     * LSW接口PVID不能修改错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_PVID_CANNOT_MODIFY_ERROR =
        "core.validator.network.lswinterface.pvid.cannot.modify.error.0304200023";  
    
    /**
     * LSW聚合接口PVID不能修改错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_PVID_CANNOT_ETHTRUNK_ERROR =
        "core.validator.network.lswinterface.pvid.cannot.ethtrunk.error.0304220024";  
    
    /**
     * 与AP交互的上行口修改trunk vlan错误
     */
    public static final String NETWORKSVC_CONFIG_AP_INTERFACE_VLAN_MAX_ERROR =
        "core.validator.network.lswinterface.vlan.ap.max.error.0x00f3012d";     
    
    /**
     * LSW接口认证状态错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_AUTH_STATUS_ERROR =
        "core.validator.network.lswinterface.auth.status.error.0304200023";

    /**
     * LSW接口认证模式错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_AUTH_MODE_ERROR =
        "core.validator.network.lswinterface.auth.mode.error.0304200024";

    /**
     * LSW接口dot1x和encrypttype关系错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_DOT1X_ENCRYPT_TYPE_ERROR =
        "core.validator.network.lswinterface.dot1x.encrypt.type.error.0304200025";

    /**
     * LSW接口RADIUS不存在错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_RADIUS_TEMPLATE_ERROR =
        "core.validator.network.lswinterface.radius.template.error.0304200026";     
    
    /**
     * 接口隔离配置错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACEISOLATION_ERROR="core.validator.network."
            + "lswinterface.interfaceisolation.error.0304200039";

    /**
     * 全局ND snooping信任配置错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_GLOBLE_ND_SNOOPING_TRUST_ERROR =
        "core.validator.network.lswinterface.globle.nd.snooping.trust.0304200040";       
       
    /**
     * LSW聚合接口查询聚合口配置对象错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_QUERY_TEMPCONFIG_ERROR=
            "core.validator.network.lswinterface.ethtrunk.query.template.error.0304200041";  
    
    /**
     * 管理VLAN不在接入vlan范围内
     */
    public static final String LSW_INTERFACE_UP_ACCESS_MNGVLAN_NOT_EXIST_ERROR =
        "core.validator.network.lswinterface.mngvlan.not.in.access.error.0304200042";      
    
    /**
     * 管理VLAN不在trunk vlan范围内
     */
    public static final String LSW_INTERFACE_UP_TRUNK_MNGVLAN_NOT_EXIST_ERROR =
        "core.validator.network.lswinterface.mngvlan.not.in.trunk.error.0304200043";  
    
    /**
     * 聚合时没有包含存在的成员接口
     */
    public static final String LSW_INTERFACE_NOT_CONTAIN_EXIST_MEMBER_ERROR =
        "core.validator.network.lswinterface.not.contain.exist.member.error.0x00f30086";
    
    /**
     * 接口非默认配置
     */
    public static final String LSW_INTERFACE_NOT_DEFAULT_CONFIG_ERROR =
        "core.validator.network.lswinterface.not.default.config.error.0x00f30087";
    
    /**
     * 聚合口不能选择其他聚合口的成员口
     */
    public static final String LSW_INTERFACE_OTHER_ETH_TRUNK_MEMBER_ERROR =
        "core.validator.network.lswinterface.other.eth.trunk.member.error.0x00f30088";
    
    /**
     * 同步的接口类型不一致
     */
    public static final String LSW_INTERFACE_NOT_SAME_TYPE_ERROR =
            "core.validator.network.lswinterface.not.same.type.error.0x00f30089";
    
    /**
     * 接口未包含管理VLAN
     */
    public static final String LSW_INTERFACE_NOT_COTAIN_MNGVLAN_ERROR =
            "core.validator.network.lswinterface.not.cotain.mngvlan.error.0x00f30090";
    
    /**
     * 允许通过的VLAN全通配置错误
     */
    public static final String LSW_IF_ALL_ALLOWPASS =
            "core.validator.network.lswinterface.all.allowthroughvlan.value.all.error.0x00f30091";
    
    /**
     * 当前设备不存在或未添加至交换机分组中
     */
    public static final String DEVICE_DOES_NOT_EXIST_OR_NOT_ADDED_DEVICEGROUP = "core.validator.device.does.not"
            + ".exist.or.not.added.devicegroup.error.0x00f30092";
    
    /**
     * 上行口不支持hybrid
     */
    public static final String UP_NOTSUPPORT_HYBRID =
            "core.validator.lswinterface.upstream.notsupport.hybrid.error.0x00f300b0";  

    /**
     * taggedVlans 和 untaggedVlans有交集
     */
    public static final String UNTAGGED_TAGGED_OVERLAP =
            "core.validator.tagged.untagged.overlap.error.0x00f300b2";     
  
    
    /**
     * 开启voicevlan需要设备开启lldp的条件限制
     */
    public static final String VOICEVLAN_RELY_LLDP_ENABLE =
            "core.validator.voicevlan.rely.lldp.enable.error.0x00f300b5";     
   
    /**
     * 开启voicevlan需要接口开启lldp的条件限制
     */
    public static final String VOICEVLAN_RELY_INTERFACE_LLDP_ENABLE =
            "core.validator.voicevlan.rely.interfae.lldp.enable.error.0x00f300b6";      
   
    /**
     * 当前版本不支持聚合口
     */
    public static final String VERSION_NOT_SUPPORT_ETHTRUNK =
            "core.validator.ethtrunk.version.not.support.error.0x00f300b6";   

    /**
     * 不支持风暴控制cir参数
     */
    public static final String NOT_SUPPORT_STORMCONTROL_CIR = 
            "core.validator.lswinterface.stormcontrol.cir.not.support.error.0x00f300b7";
    /**
     * LSW接口LLDP错误
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_LLDP_ERROR =
        "core.validator.network.lswinterface.lldp.error.0x00f30109"; 

    /**
     * 设备同时开启lldp和cdp
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_LLDP_CDP_ERROR =
        "core.validator.network.interface.lldpcdp.error.0x00f3010b"; 

    /**
     * 设备同时开启cdp和lldp
     */
    public static final String NETWORKSVC_CONFIG_LSW_INTERFACE_CDP_LLDP_ERROR =
        "core.validator.network.interface.cdplldp.error.0x00f3010c";

    /**
     * trust接口不存在或者trust接口有非法接口
     */
    public static final String LSW_INTERFACE_NOT_CONTAIN_EXIST_TRUST_ERROR =
            "core.validator.network.lswinterface.not.contain.exist.trust.error.0x00f3010d";
    /**
     * 不能配置为成员接口
     */
    public static final String LSW_INTERFACE_CANNOT_CONFIG_MEMBER_INTERFACE_ERROR = 
            "core.validator.network.lswinterface.cannot.config.member.interface.error.0x00f3010e";
    
    /**
     * 流策略不存在
     */
    public static final String LSW_INTERFACE_TRAFFICPOLICY_NOT_EXIST_ERROR =
            "core.validator.network.lswinterface.trafficpolicy.not.exist.error.0x00f3010f";

    /**
     * 聚合的lacp模式必须为default或customize
     */
    public static final String LSW_INTERFACE_ETHTRUNK_LACPMODE_OUT_OF_RANGE = 
        "core.validator.network.lswinterface.ethtrunk.lacpmode.out.of.range.0x00f30100";

    /**
     * ActiveNum必须在1-8之间
     */
    public static final String LSW_INTERFACE_ETHTRUNK_ACTIVENUM_OUT_OF_RANGE =
        "core.validator.network.lswinterface.ethtrunk.activenum.out.of.range.0x00f30101";

    /**
     * preemptDelaytime必须在10-180之间
     */
    public static final String LSW_INTERFACE_ETHTRUNK_PREEMPTDELAYTIME_OUT_OF_RANGE =
        "core.validator.network.lswinterface.ethtrunk.preemptdelaytime.out.of.range.0x00f30102";

    /**
     * lacpTimeoutType必须为fast或slow
     */
    public static final String LSW_INTERFACE_ETHTRUNK_LACPTIMEOUTTYPE_OUT_OF_RANGE =
        "core.validator.network.lswinterface.ethtrunk.lacptimeouttype.out.of.range.0x00f30103";

    /**
     * lacpTimeoutNum必须为3-90
     */
    public static final String LSW_INTERFACE_ETHTRUNK_LACPTIMEOUTNUM_OUT_OF_RANGE =
        "core.validator.network.lswinterface.ethtrunk.lacptimeoutnum.out.of.range.0x00f30104";

    /**
     * lacpPriorityValue必须在lacpMode为"customize"以及workMode为"lacp"时修改
     */
    public static final String LSW_INTERFACE_LACPPRIORITYVALUE_PRECONDITION_ERROR =
        "core.validator.network.lswinterface.lacppriorityvalue.precondition.error.0x00f30105";

    /**
     * lacpPriorityValue必须为0-65535
     */
    public static final String LSW_INTERFACE_MEMBER_LACPPRIORITYVALUE_OUT_OF_RANGE
            = "core.validator.network.lswinterface.lacppriorityvalue.out.of.range.0x00f30106";

    /**
     * 聚合接口不存在
     */
    public static final String LSW_INTERFACE_ETHTRUNK_NOT_EXIST_ERROR =
        "core.validator.network.lswinterface.ethtrunk.not.exist.error.0x00f30110";

    /**
     * 原接口配置为空
     */
    public static final String OLD_LSW_INTERFACE_CONFIG_NULL = "old lswInterface config is null";

    /**
     * 电口已绑定到其他光口
     */
    public static final String ELECTRICAL_PORT_BIND_TO_OTHER_OPRICAL_PORT =
        "core.validator.network.lswinterface.electrical.port.bind.to.other.optical.port.0x00f3010g";

    /**
     * 成员接口不支持配置
     */
    public static final String LSW_INTERFACE_MEMBER_NOT_SUPPORT_CONFIG_ERROR =
    "core.validator.network.lswinterface.member.not.support.0x00f30107";

    /**
     * 接口的静态成员已存在
     */
    public static final String LSW_INTERFACE_ETHTRUNK_EXISTED_MEMBER_ERROR =
    "core.validator.network.lswinterface.ethtrunk.existed.error.0x00f30108";

    /**
     * 数据包含的聚合数目超过最大聚合数
     */
    public static final String LSW_INTERFACE_ETHTRUNK_NUM_ERROR =
    "core.validator.network.lswinterface.ethtrunk.num.error.0x00f30109";

    /**
     * ID不合法错误
     */
    public static final String LSW_INTERFACE_QUEUE_ID_ERROR =
    "core.validator.network.lswinterface.queue.id.error.0x00f30110";

    /**
     * ID重复错误
     */
    public static final String LSW_INTERFACE_QUEUE_ID_REPEAT =
    "core.validator.network.lswinterface.queue.id.repeat.0x00f30111";

    /**
     * 队列调度模式错误
     */
    public static final String LSW_INTERFACE_CONGESTION_MGR_SCHEDULE_MODE_ERROR =
    "core.validator.network.lswinterface.congestion.mgr.schedule.mode.error.0x00f30112";

    /**
     * 队列调度模式不支持
     */
    public static final String LSW_INTERFACE_CONGESTION_MGR_SCHEDULE_MODE_NOT_SUPPORT =
        "core.validator.network.lswinterface.congestion.mgr.schedule.mode.error.0x00f30121";

    /**
     * WEIGHT错误
     */
    public static final String LSW_INTERFACE_CONGESTION_MGR_WEIGHT_ERROR =
    "core.validator.network.lswinterface.congestion.mgr.weight.error.0x00f30113";

    /**
     * 流量整形方向错误
     */
    public static final String LSW_INTERFACE_SHAPING_DIRECTION_ERROR =
    "core.validator.network.lswinterface.shaping.direction.error.0x00f30115";

    /**
     * 流量整形方向重复错误
     */
    public static final String LSW_INTERFACE_SHAPING_DIRECTION_REPEAT =
    "core.validator.network.lswinterface.shaping.direction.repeat.0x00f30116";

    /**
     * 流量整形错误
     */
    public static final String LSW_INTERFACE_TRAFFIC_SHAPING_ERROR =
    "core.validator.network.lswinterface.traffic.shaping.error.0x00f30117";

    /**
     * Ethtrunk0端口配置冲突
     */
    public static final String LSW_INTERFACE_ETHTRUNK0_CFG_CONFLICT =
        "core.validator.network.lswinterface.ethtrunk0.cfg.conflict.error.0x00f30118";

    /**
     * 无线VLAN配置冲突
     */
    public static final String LSW_INTERFACE_WIRELESS_VLAN_CFG_CONFLICT =
        "core.validator.network.lswinterface.wireless.vlan.cfg.conflict.error.0x00f30122";

    /**
     * 出向策略不支持重定向
     */
    public static final String LSW_INTERFACE_OUTBOUND_POLICY_NOT_SUPPORT_REDIRECT = 
         "core.validator.network.lswinterface.outbound.policy.not.support.redirect.error.0x00f30119";

    /**
     * pnpstartswitchenable 需要LLDP支持
     */
    public static final String LSW_INTERFACE_PNPSTARTSWITCHENABLE_LLDP_MISMATCH =
        "core.validator.network.lswinterface.pnpStartSwitchEnable.lldp.mismatch.0x00f3011a";

    /**
     * SAC 未配置
     */
    public static final String LSW_RESOURCE_SAC_NOT_ENABLED =
        "core.validator.network.lswinterface.sac.not.cfg.error.0x00f30119";
    
    /**
     * SAC 应用不支持
     */
    public static final String LSW_ETH_SAC_NOT_SUPPORT =
        "core.validator.network.lswinterface.app.note.support.0x00f00001";

    /**
     * SAC 应用实例被引用
     */
    public static final String LSW_APPLICATION_IS_REFERENCE =
        "core.validator.network.lswinterface.app.reference.error.0x00f30120";

    /**
     * 不支持配置为stack口
     */
    public static final String LSW_STACK_PORT_NOT_SUPPORT =
        "core.validator.network.lswinterface.stackport.not.support.error.0x00f30121";
}
