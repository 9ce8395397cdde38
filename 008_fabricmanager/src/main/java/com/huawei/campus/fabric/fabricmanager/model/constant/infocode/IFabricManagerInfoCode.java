package com.huawei.campus.fabric.fabricmanager.model.constant.infocode;

/**
 * 一级错误码前缀：fabricmanager
 * 二级错误码：reactor分层
 * 三级错误码：业务模块
 * 四级错误码：错误类型（相同的错误消息的错误码相同 使用根据场景的错误码尽量做到该错误码上报提示可以提示该错误具体内容）
 *
 */
public interface IFabricManagerInfoCode {
    /**
     * 前缀 : fabricManager.validator
     * 业务 : FM 0x14b
     * 模块 : Validator 0x00
     */
    String INFOCODE_PREFIX = "fabricmanager.validator.";

    /**
     * Fabric数量超过最大限制
     */
    String FABRIC_EXCEED_LIMIT = INFOCODE_PREFIX + "fabric.exceed.max.limit.0x014b0001";

    /**
     * 设备重复纳管报错
     */
    String DEVICE_IN_FABRIC = INFOCODE_PREFIX + "device.already.in.fabric.0x014b0002";

    /**
     * 设备不支持VXLAN.
     */
    String DEVICE_NOT_SUPPORT = INFOCODE_PREFIX + "device.does.not.support.in.fabric.0x014b0003";

    /**
     * VXLAN结构下有设备存在,VXLAN结构不能删除
     */
    String FABRIC_CANNOT_DELETE = INFOCODE_PREFIX + "fabric.can.not.delete.for.existing.device.0x014b0005";

    /**
     * VXLAN结构和当前租户不匹配
     */
    String FABRIC_TENANT_ERROR = INFOCODE_PREFIX + "fabric.does.not.in.current.tenant.0x014b0006";

    /**
     * 设备不在当前Fabric中
     */
    String DEVICE_FABRIC_ERROR = INFOCODE_PREFIX + "device.does.not.in.current.fabric.0x014b0007";

    /**
     * 更新Fabric时ASNUMBER不允许修改
     */
    String ASNUMBER_FORBIDDEN = INFOCODE_PREFIX + "asnumber.can.not.be.modified.0x014b0008";

    /**
     * Fabric网络设备总数超过最大限制
     */
    String TOTAL_DEVICE_EXCEED = INFOCODE_PREFIX + "total.device.exceed.max.limit.0x014b0009";

    /**
     * Fabric中Border节点超过最大限制
     */
    String BORDER_DEVICE_EXCEED = INFOCODE_PREFIX + "border.device.exceed.max.limit.0x014b0010";

    /**
     * Fabric中Edge节点超过最大限制
     */
    String EDGE_DEVICE_EXCEED = INFOCODE_PREFIX + "edge.device.exceed.max.limit.0x014b0011";

    /**
     * VTEP 地址重复
     */
    String BGP_VTEP_IP_REPEAT = INFOCODE_PREFIX + "bgp.vtep.ip.repeat.0x014b0013";

    /**
     * VTEP 地址错误
     */
    String BGP_VTEP_IP_ERROR = INFOCODE_PREFIX + "bgp.vtep.ip.error.0x014b0014";

    /**
     * 路由反射器未开启
     */
    String RR_NOT_ENABLE = INFOCODE_PREFIX + "rr.not.enable.0x014b0015";

    /**
     * 子网规划冲突
     */
    String CONFLICT_SUBNET = INFOCODE_PREFIX + "conflict.subnet.0x014b0016";

    /**
     * 静态路由网段冲突
     */
    String CONFLICT_STATICROUTE = INFOCODE_PREFIX + "conflict.staticroute.0x014b0017";

    /**
     * 本端VTEP地址错误
     */
    String BGP_LOCAL_VTEP_IP_ERROR = INFOCODE_PREFIX + "bgp.local.vtep.ip.error.0x014b0018";

    /**
     * VXLAN正在配置BGP, 配置失败
     */
    String BGP_CONFIGURING = INFOCODE_PREFIX + "bgp.configuring.0x014b0019";

    /**
     * VXLAN正在配置TI, 配置失败
     */
    String TI_CONFIGURING = INFOCODE_PREFIX + "ti.configuring.0x014b0030";

    /**
     * 网络配置冲突
     */
    String CONFLICT_NETWORKCONFIG = INFOCODE_PREFIX + "conflict.networkconfig.0x014b001a";

    /**
     * 设备配置综合性错误
     */
    String DEVICE_CONFIG_ERROR = INFOCODE_PREFIX + "device.config.error.0x014b001b";

    /**
     * 已配置路由反射器，不能启用二层隔离
     */
    String ROUTER_REFLECTOR_L2_ISOLATE = INFOCODE_PREFIX + "config.reflector.l2isolate.0x014b001c";

    /**
     * 已启用二层隔离，不能配置路由反射器
     */
    String ROUTER_L2_ISOLATE_REFLECTOR = INFOCODE_PREFIX + "config.l2isolate.reflector.0x014b001d";

    /**
     * VXLAN正在更新，不允许在修改Fabric
     */
    String UPDATE_FABRIC_FORBID_MODIFY = INFOCODE_PREFIX + "update.fabric.forbid.modify.0x014b001e";

    /**
     * VXLAN License校验失败
     */
    String VXLAN_LICENSE_VALIDATE_ERROR = INFOCODE_PREFIX + "vxlan.license.validate.error.0x014b001f";

    /**
     * VXLAN中设备对应的Fabric已创建，报错
     */
    String DEVICE_IN_FABRIC_4_BASESERVICE = INFOCODE_PREFIX + "device.in.fabric.error.0x014b0020";

    /**
     * 租户下已存在fabric
     */
    String TENANT_EXIST_FABRIC_4_BASESERVICE = INFOCODE_PREFIX + "tenant.exist.fabric.error.0x014b0021";

    /**
     * VXLAN中设备需要在site内
     */
    String DEVICE_IN_NO_SITE = INFOCODE_PREFIX + "device.does.not.in.site.error.0x014b0022";

    /**
     * 路由反射器需要集群id
     */
    String ROUTER_REFLECTORS_NEED_CLUSTER_ID = INFOCODE_PREFIX + "router.reflectors.need.cluster.id.error.0x014b0023";

    /**
     * 更新Fabric不允许修改GR配置
     */
    String UPDATE_FABRIC_FORBID_MODIFY_GR = INFOCODE_PREFIX + "update.fabric.forbid.modify.gr.0x014b0024";

    /**
     * VXLAN配置BGP失败
     */
    String BGP_FAIL = INFOCODE_PREFIX + "bgp.configuring.fail.0x014b0025";

    /**
     * 更新Fabric不允许修改网络类型
     */
    String UPDATE_FABRIC_FORBID_MODIFY_NETTYPE = INFOCODE_PREFIX + "update.fabric.forbid.modify.nettype.0x014b0026";

    /**
     * fabric设备正在下发BGP配置
     */
    String FABRIC_DEVICE_BGP_STATUS_SENDING = INFOCODE_PREFIX + "fabric.device.bgp.status.sending.error.0x014b0037";

    /**
     * 一次添加fabric设备类型为border或edge个数超过对应的最大限制
     */
    String BORDER_EDGE_DEVICE_ONE_TIME_EXCEED = INFOCODE_PREFIX + "border.edge.device.one.time.exceed.max.limit.0x014b0036";

    /**
     * Fabric设备优先级转发模式错误
     */
    String FABRIC_DEVICE_PRIORITY_FORWARD_MODEL = INFOCODE_PREFIX + "fabric.device.priority.forward.model.error.0x014b0038";

    /**
     * 默认出口设备不改变Fabric流量转发路径
     */
    String DEVICE_PRIORITY_NOT_CHANGE = INFOCODE_PREFIX + "fabric.default.border.not.change.fabric.traffic.forwarding.path.0x014b0039";

    /**
     * Fabric设备默认出口的配置错误
     */
    String DEFAULT_BORDER_CONFIG_ERROR = INFOCODE_PREFIX + "fabric.default.border.config.error.0x014b003a";

    /**
     * 策略域正在配置
     */
    String POLICY_DOMAIN_CONFIGURING = INFOCODE_PREFIX + "policy.domain.configuring.0x014b0040";

    /**
     * Fabric内OSPF同站点冲突.
     */
    String FABRIC_OSPF_SAME_SITE_IN_DESITE = INFOCODE_PREFIX + "fabric.ospf.same.site.in.def.fabric.error.0x014c003b";

    /**
     * Fabric已经存在
     */
    String FABRIC_EXIST = INFOCODE_PREFIX + "fabric.already.exist.0x014b003b";

    /**
     * 策略支持的域间链路不存在
     */
    String POLICY_SUPPORT_DOMAIN_LINK_DOESNOT_EXIST = INFOCODE_PREFIX + "policy.support.domain.link.doesnot.exist.0x014b004a";

    /**
     * VLAN网络不支持中转节点
     */
    String VLAN_NETWORK_DOESNOT_SUPPORT_TRANS_NODE = INFOCODE_PREFIX + "vlan.network.doesnot.support.trans.node.0x014b004b";

    /**
     * 路由反射器数量超过最大限制
     */
    String ROUTER_REFLECTOR_EXCEED_MAX_LIMIT = INFOCODE_PREFIX + "router.reflector.exceed.max.limit.0x014b004c";

    /**
     * 同时操作的设备数量超过线程池最大限制
     */
    String EXCEED_THREAD_POOL_MAX_SIZE = INFOCODE_PREFIX + "exceed.thread.pool.max.size.0x014b004d";

    /**
     * 设备优先级已被使用，当前操作不允许
     */
    String DEVICE_PRIORITY_INVOLVED = INFOCODE_PREFIX + "device.priority.involved.0x014b004e";

    /**
     * BGP EVPN服务错误
     */
    String BGP_EVPN_SERVICE = INFOCODE_PREFIX + "fabric.bgpevpn.service.0x014b0050";

    /**
     * 终端身份服务错误
     */
    String TERMINAL_IDENTITY_SERVICE = INFOCODE_PREFIX + "terminal.identity.service.0x014b0051";

    /**
     * 策略域服务错误
     */
    String POLICY_DOMAIN_SERVICE = INFOCODE_PREFIX + "policy.domain.service.0x014b0052";

    /**
     * License服务错误
     */
    String LICENSE_SERVICE = INFOCODE_PREFIX + "license.service.0x014b0056";

    /**
     * license mode check.
     */
    String LICENSE_MODE_CHECK = INFOCODE_PREFIX + "license.mode.error.0x014b0053";

    /**
     * 三层路由使能不支持修改
     */
    String UPDATE_AUTO_ROUTING_DOMAIN = INFOCODE_PREFIX + "update.l3.route.enable.modify.0x014b0054";

    /**
     * Fabric不存在
     */
    String FABRIC_NOT_EXIST = INFOCODE_PREFIX + "fabric.not.exist.0x014b0055";
}
