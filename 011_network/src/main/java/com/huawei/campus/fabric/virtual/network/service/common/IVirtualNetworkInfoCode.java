/*
 * Holds the string codes that the virtual-network module reports for successes and failures. Each
 * code is built by appending a dotted lower-case description and a hex-style suffix to one shared
 * prefix. Interface fields are implicitly public, static and final, so callers use them directly,
 * either through the interface name or by implementing it. The interface has no methods and no
 * mutable state, and nothing here depends on call order. Every value is a compile-time constant
 * that the compiler copies into each class that uses it.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 * 虚拟网络模块InfoCode
 */
public interface IVirtualNetworkInfoCode {
    /**
     * Every code below is this prefix plus its own text. Because the prefix is itself a constant,
     * each concatenation is a constant expression resolved at compile time. For example,
     * VN_SUCCESS becomes "virtualnetwork.validator.vn.success.0x014dFFFF". Editing this value
     * changes every code at once. Classes compiled against the old value keep the old inlined
     * strings until they are recompiled.
     */
    String INFOCODE_PREFIX = "virtualnetwork.validator.";

    /**
     * 虚拟网络成功
     */
    String VN_SUCCESS = INFOCODE_PREFIX + "vn.success.0x014dFFFF";

    /**
     * DHCP已被虚拟网络绑定
     */
    String DHCP_RELATED_TO_VN = INFOCODE_PREFIX + "dhcp.related.to.vn.0x014d0200";

    /**
     * DHCP绑定关系超过租户维度限制
     */
    String DHCP_TENANT_LIMIT = INFOCODE_PREFIX + "dhcp.exceed.tenant.limit.0x014d0201";

    /**
     * DHCP绑定关系超过Fabric维度限制
     */
    String DHCP_FABRIC_LIMIT = INFOCODE_PREFIX + "dhcp.exceed.fabric.limit.0x014d0202";

    /**
     * Import和Export的RT不能相同
     */
    String VPN_RT_REPEATED = INFOCODE_PREFIX + "import.export.rt.repeated.0x014d0203";

    /**
     * DHCP当前使用的设备不能下线
     */
    String DEV_USED_BY_DHCP = INFOCODE_PREFIX + "dev.used.by.dhcp.0x014d0204";

    /**
     * DHCP绑定端口关联的接口不能下线
     */
    String PORT_USED_BY_DHCP = INFOCODE_PREFIX + "port.used.by.dhcp.0x014d0205";

    /**
     * 申请vni失败
     */
    String ALLOCATE_VNI_FALIED = INFOCODE_PREFIX + "allocate.vni.failed.0x014d0206";

    /**
     * 占用互联IP失败
     */
    String OCCUPY_INTERCONN_IP_FALIED = INFOCODE_PREFIX + "occupy.interconnected.ip.failed.0x014d0207";

    /**
     * 释放vni失败
     */
    String RELEASE_VNI_FALIED = INFOCODE_PREFIX + "release.vni.failed.0x014d0208";

    /**
     * 释放互联IP失败
     */
    String RELEASE_INTERCONN_IP_FALIED = INFOCODE_PREFIX + "release.interconnected.ip.failed.0x014d0209";

    /**
     * Vpn并发场景互联地址申请失败
     */
    String INTERCONN_IP_ERROR = INFOCODE_PREFIX + "interconnected.ip.error.0x014d0210";

    /**
     * VLAN号获取失败，请联系管理员
     */
    String VLAN_OBTAIN_FAILED = INFOCODE_PREFIX + "vlan.obtain.fail.0x014d0100";

    /**
     * IP号段获取失败，请联系管理员
     */
    String SEG_OBTAIN_FAILED = INFOCODE_PREFIX + "ip.segments.obtain.fail.0x014d0120";

    /**
     * VLAN号冲突失败，请联系管理员
     */
    String VLAN_CONFLICT_FAILED = INFOCODE_PREFIX + "vlan.conflict.fail.0x014d0121";

    /**
     * IP号段冲突失败，请联系管理员
     */
    String SEG_CONFLICT_FAILED = INFOCODE_PREFIX + "ip.segments.conflict.fail.0x014d0122";

    /**
     * VLAN号申请失败，请联系管理员
     */
    String VLAN_ALLOCATE_FAILED = INFOCODE_PREFIX + "vlan.allocate.fail.0x014d0123";

    /**
     * IPv4地址申请失败，请联系管理员
     */
    String IPV4_ALLOCATE_FAILED = INFOCODE_PREFIX + "ip.ipv4.allocate.fail.0x014d0124";

    /**
     * IPv6地址申请失败，请联系管理员
     */
    String IPV6_ALLOCATE_FAILED = INFOCODE_PREFIX + "ip.ipv6.allocate.fail.0x014d0125";

    /**
     * OSPF地址申请失败，请联系管理员
     */
    String OSPF_ALLOCATE_FAILED = INFOCODE_PREFIX + "ospf.allocate.fail.0x014d0126";

    /**
     * IP号段与自身重叠
     */
    String IP_SEGMENTS_OVERLAP = INFOCODE_PREFIX + "ip.segments.overlap.0x014d0101";

    /**
     * 外部网关会导致vpn超过terminated Space FIB
     */
    String EXTGW_RELATED_TO_VN = INFOCODE_PREFIX + "external.gateway.related.to.vn.0x014d0102";

    /**
     * 创建外部网关本端和对端IP不在同一网段
     */
    String NOT_IN_THE_SAME_SEGMENT = INFOCODE_PREFIX + "inter.ip.not.in.the.same.segment.0x014d0103";

    /**
     * 本VRF下已创建外部网关个数已达到上限
     */
    String EXTGW_FABRIC_LIMIT = INFOCODE_PREFIX + "external.gateway.limit.fabric.0x014d0104";

    /**
     * default VN的CIDR不能被修改
     */
    String DEFAULT_CIDR_CANNOT_CHANGED = INFOCODE_PREFIX + "default.cidr.cannot.changed.0x014d0105";

    /**
     * 私有地址池地址段不能被修改
     */
    String PRIVATE_CIDR_CANNOT_CHANGED = INFOCODE_PREFIX + "private.cidr.cannot.changed.0x014d0106";

    /**
     * 设备已被外部网关绑定
     */
    String DEVICE_RELATED_TO_EXTGW = INFOCODE_PREFIX + "device.related.to.external.gateway.0x014d0107";

    /**
     * vlan_net在V6外部网关内被引用
     */
    String VLAN_RELATED_TO_EXTGWV6 = INFOCODE_PREFIX + "vlannet.related.to.external.gateway.0x014d0117";

    /**
     * VN在BGP网络中被使用
     */
    String VN_RELATED_TO_BGP_NETWORK = INFOCODE_PREFIX + "vn.related.to.external.gateway.bgp.0x014d0118";

    /**
     * VN在BGP聚合地址中被使用
     */
    String VN_RELATED_TO_BGP_AGG = INFOCODE_PREFIX + "vn.related.to.external.gateway.bgp.0x014d0119";

    /**
     * VN在BGP Peer group路由策略中被使用
     */
    String VN_RELATED_TO_BGP_PEER = INFOCODE_PREFIX + "vn.related.to.external.gateway.bgp.0x014d0120";

    /**
     * 必须指定对端IP
     */
    String PEERIP_NEIGHBORS_NOT_NULL = INFOCODE_PREFIX + "ext.bgp.peer.ip.not.null.0x014d0230";

    /**
     * 本端IPV4地址不为空
     */
    String PEERIPV4_NOT_NULL = INFOCODE_PREFIX + "ext.gateway.conn.ip.not.null.0x014d0231";

    /**
     * 本端IPV6地址不为空
     */
    String PEERIPV6_NOT_NULL = INFOCODE_PREFIX + "ext.gateway.conn.ipv6.not.null.0x014d0232";

    /**
     * 外部网关OSPF网段非法
     */
    String OSPF_NETWORK = INFOCODE_PREFIX + "ext.gateway.ospf.network.illeagle.0x014d0236";

    /**
     * 已经存在一个来自独占外部网关的BGP静态路由
     */
    String EXCLUSIVESTATIC = INFOCODE_PREFIX + "exclusive.gateway.static.bgp.not.cnfig.0x014d0233";

    /**
     * 必须指定对端IP
     */
    String BGP_NEIGHBOR_PEERIP_NOT_NULL = INFOCODE_PREFIX + "ext.gateway.bgp.neighbor.peerip.not.null.0x014d0235";

    /**
     * 本端IPv4与外部网关其他段重叠
     */
    String LOCAL_IPV4_SEGMENTS_OVERLAP = INFOCODE_PREFIX + "ipv4.segments.overlap.0x014d0108";

    /**
     * 已有乙太外部网关
     */
    String EXTGW_ALREADY_EXIST = INFOCODE_PREFIX + "external.gateway.already.exist.0x014d0109";

    /**
     * 外部网关已被虚拟网络绑定
     */
    String EXTGW_RELATED_TO_VN_UPDATE = INFOCODE_PREFIX + "external.gateway.related.to.vn.0x014d0110";

    /**
     * 外部网关已被虚拟网络绑定
     */
    String EXTGWL2_RELATED_TO_VN_UPDATE = INFOCODE_PREFIX + "external.gatewayl2.related.to.vn.0x014d0330";

    /**
     * The dotted text before the suffix is the same as in EXTGW_RELATED_TO_VN and
     * EXTGW_RELATED_TO_VN_UPDATE; only the trailing suffix tells the three apart. Any code that
     * compares or maps these values must therefore match the whole string, suffix included, and
     * not a prefix or the descriptive part alone.
     */
    String EXTGW_RELATED_TO_VN_NOT_UPDATE = INFOCODE_PREFIX + "external.gateway.related.to.vn.0x014d0331";

    /**
     * VRF<VRF>已存在
     */
    String SAME_VRF_EXTGW_ALREADY_EXIST = INFOCODE_PREFIX + "same.vrf.external.gateway.already.exist.0x014d0111";

    /**
     * 本端IP与对端IP不能相同
     */
    String INTER_IP_CANNOT_THE_SAME = INFOCODE_PREFIX + "inter.ip.cannot.the.same.ip.0x014d0112";

    /**
     * 本端IPv6与外部网关其他段重叠
     */
    String LOCAL_IPV6_SEGMENTS_OVERLAP = INFOCODE_PREFIX + "ipv6.segments.overlap.0x014d0113";

    /**
     * 侧的IP和对端的IP不在同一个网段内
     */
    String NOT_IN_THE_SAME_SEGMENT_IPV6 = INFOCODE_PREFIX + "inter.ip.not.in.the.same.segment.0x014d0114";

    /**
     * 本端IPV4地址非法
     */
    String LOCAL_IPV4_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "inter.local.ipv4.is.Illegal.0x014d0115";

    /**
     * 互联地址非法
     */
    String INTER_IPV4_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "Interconnection.ipv4.is.Illegal.0x014d0132";

    /**
     * IPV6本端地址格式非法
     */
    String LOCAL_IPV6_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "inter.local.ipv6.is.Illegal.0x014d0116";

    /**
     * 互联地址非法
     */
    String INTER_IPV6_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "Interconnection.ipv6.is.Illegal.0x014d0133";

    /**
     * 对端IPV4地址非法
     */
    String PEER_IPV4_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "inter.peer.ipv4.is.Illegal.0x014d0130";

    /**
     * IPV6对端地址格式非法
     */
    String PEER_IPV6_ILLEGAL_ARGUMENT = INFOCODE_PREFIX + "inter.peer.ipv6.is.Illegal.0x014d0131";

    /**
     * 获取任务执行器失败
     */
    String FAILED_TO_GET_EXECUTOR = INFOCODE_PREFIX + "failed.to.get.excecutor.0x014d0600";

    /**
     * 当前操作无法执行
     */
    String UNABLE_TO_PERF_CUR_OPER = INFOCODE_PREFIX + "unable.to.perform.current.operation.0x014d0601";

    /**
     * 升级状态不正确，无法执行升级
     */
    String UNABLE_TO_PERF_UPGRADE = INFOCODE_PREFIX + "unable.to.perform.upgrade.0x014d0621";

    /**
     * 创建虚拟网络失败
     */
    String FAILED_TO_CREATE_VIRTUAL_NETWORK = INFOCODE_PREFIX + "failed.to.create.virtual.network.0x014d0602";

    /**
     * 不能修改IP与掩码
     */
    String UNABLE_TO_MODIFY_SEGMENT = INFOCODE_PREFIX + "unable.to.modify.segment.0x014d0603";

    /**
     * 无法解除DHCP与无线业务地址池的关联
     */
    String UNABLE_TO_UNBIND_DHCP_NETSERRES = INFOCODE_PREFIX + "unable.to.UNBIND.dhcp.netserres.0x014d0604";

    /**
     * 网段已绑定接入认证
     */
    String SEGMENT_CITED_BY_SEC_ACCESS = INFOCODE_PREFIX + "segment.cited.by.security.access.0x014d0605";

    /**
     * 当前设备已被虚拟网络绑定
     */
    String DEVICE_RELATED_TO_VN = INFOCODE_PREFIX + "device.related.to.virtual.network.0x014d0606";

    /**
     * 动态VLAN网段已被接入认证绑定无法删除
     */
    String SEGMENT_DVOICE_BY_SEC_ACCESS = INFOCODE_PREFIX + "segment.dy.cited.by.security.access.0x014d0610";

    /**
     * 开放动态认证/直通用户设置规则的网段已被接入认证绑定无法删除
     */
    String SEGMENT_DY_BY_SEC_ACCESS = INFOCODE_PREFIX + "segment.dv.cited.by.security.access.0x014d0611";

    /**
     * 开放静态认证规则的网段已被接入认证绑定无法删除
     */
    String SEGMENT_ST_BY_SEC_ACCESS = INFOCODE_PREFIX + "segment.st.cited.by.security.access.0x014d0612";

    /**
     * OSPF网段重叠
     */
    String OSPF_NETWORK_OVERLAP = INFOCODE_PREFIX + "ospf.network.overlap.0x014d1000";

    /**
     * Resolves to the shared prefix plus "not.allow.bind.multi.dhcp.server.0x014d0701". Unlike
     * most neighbouring codes, the text does not repeat the "vn" from the constant name. Searches
     * for a code should use the full value, not words taken from the field name.
     */
    String VN_NOT_ALLOW_BIND_MULTI_DHCP_SERVER = INFOCODE_PREFIX + "not.allow.bind.multi.dhcp.server.0x014d0701";

    /**
     * Resolves to the shared prefix plus "invalidate.segment.type.dhcp.type.0x014d0705". As with
     * the fields around it, no Javadoc is attached. The constant name and the dotted key text
     * share only some of their words, so both need checking when tracing where the code is
     * produced or consumed.
     */
    String SEGMENT_DHCP_RELAY_TYPE = INFOCODE_PREFIX + "invalidate.segment.type.dhcp.type.0x014d0705";

    /**
     * The suffix begins with "0x014e", while the fields around it begin with "0x014d". Code that
     * groups or filters these values by the leading part of the suffix would place this one apart
     * from its neighbours.
     */
    String VN_CANNOT_CHANGE_DHCP_SERVER = INFOCODE_PREFIX + "cannot.change.dhcp.server.0x014e0101";

    /**
     * 业务Fabric下已创建了虚拟网络
     */
    String FABRIC_RELATED_TO_VN = INFOCODE_PREFIX + "fabric.related.to.virtual.network.0x014d0609";

    /**
     * 外部网关已被其他虚拟网络绑定
     */
    String EXTGW_RELATED_TO_OTHER_VN = INFOCODE_PREFIX
        + "external.gateway.related.to.other.virtual.network.0x014d0607";

    /**
     * 多出口公共VRF已被占用
     */
    String EXTGW_PUBLIC_VRF_OF_MULBORDER = INFOCODE_PREFIX + "external.gateway.public.vrf.limit.0x014d0610";

    /**
     * 没有下发或下发失败的网段不能删除
     */
    String NO_DEPLOYED_SEGMENT_IN_VN = INFOCODE_PREFIX + "no.deployed.segment.in.vn.0x014d0608";

    /**
     * VN下联链路冲突
     */
    String VN_LINK_EXCEPTION = INFOCODE_PREFIX + "vn.link.exception.in.vn.0x014d060f";

    /**
     * VN下联链路与接入CORE层直连链路IP在同一网段
     */
    String VN_LINK_ACCESS_TO_CORE_EXCEPTION = INFOCODE_PREFIX + "vn.link.access.to.core.exception.0x024d060a";

    /**
     * 虚拟网络已经被vn connection绑定
     */
    String VN_RELATE_TO_VNCONNECTION = INFOCODE_PREFIX + "vn.relate.to.vn.connection.0x014d060a";

    /**
     * 当前网段所属虚拟网络已经被vn connection绑定
     */
    String VN_SUBNET_RELATE_TO_VNCONNECTION = INFOCODE_PREFIX + "vn.subnet.relate.to.vn.connection.0x014d060b";

    /**
     * 当前虚拟网络已经关联外部网关
     */
    String VN_EXTNET_RELATE_TO_VNCONNECTION = INFOCODE_PREFIX + "vn.extnet.relate.to.vn.connection.0x014d060c";

    /**
     * FABRIC_VRF和SECURITY_TUNNEL虚拟网络类型不支持创建vn connection
     */
    String VNCONNECTION_NOT_SUPPORT_VNTYPE = INFOCODE_PREFIX + "vnconnection.not.support.vntype.0x014d060d";

    /**
     * Leak路由不在外部网关网段内
     */
    String EXPORT_ROUTE_NOT_IN_EXTGW_CIDR = INFOCODE_PREFIX + "extport.route.not.in.extgw.cidr.0x014d060e";

    /**
     * 开放认证网络接入端口固定VLAN错误
     */
    String OPENNET_ONLY_STATIC = INFOCODE_PREFIX + "open.network.acc.port.dynamic.vlan.error.0x014d0700";

    /**
     * 从设备获取端口信息失败
     */
    String QUERY_PORT_FAILED = INFOCODE_PREFIX + "query.port.from.device.failed.0x014d0702";

    /**
     * 接入VLAN已经被命令行配置和已经被网段占用
     */
    String ACCESS_VLAN_IN_USE = INFOCODE_PREFIX + "access.vlan.in.use.0x014d0703";

    /**
     * TAG VLAN字段不包含接入VLAN且不包含网络资源配置的所有VLAN
     */
    String TAG_VLAN_IN_CHECK = INFOCODE_PREFIX + "tag.vlan.not.contain.0x014d0704";

    /**
     * 部署与去使能接口
     */
    String MGRSERVERCONN_PORT_LIMIT = INFOCODE_PREFIX + "mgrserverconn.port.limit.0x014d0900";

    /**
     * 部署与去使能路由
     */
    String MGRSERVERCONN_ROUTE_LIMIT = INFOCODE_PREFIX + "mgrserverconn.route.limit.0x014d0901";

    /**
     * 设备已存在服务器连接
     */
    String DEVICE_RELATED_TO_MGRSERVERCONN = INFOCODE_PREFIX + "device.related.to.server.connection.0x014d0902";

    /**
     * 服务器连接的默认路由下一跳必须在服务器连接网段下
     */
    String MGRSERVERCONN_NEXTHOP_LIMIT = INFOCODE_PREFIX
        + "mgrserverconn.nexthop.in.server.connection.segment.0x014d0903";

    /**
     * 服务器连接包含重复路由
     */
    String MGRSERVERCONN_DUPLICATE_ROUTE = INFOCODE_PREFIX + "mgrserverconn.contains.duplicate.rout.0x014d0904";

    /**
     * 当前操作无法执行，初始化状态失败
     */
    String UNABLE_TO_PERF_NETRES_OPER = INFOCODE_PREFIX + "unable.to.perform.netres.operation.0x014d0905";

    /**
     * 设备已被无线业务地址池绑定
     */
    String NETRES_RELATED_TO_VN = INFOCODE_PREFIX + "netres.related.to.vn.0x014d0906";

    /**
     * 不能修改关联的DHCP服务器与绑定的端口
     */
    String UNABLE_TO_MODIFY_DHCP_INFO = INFOCODE_PREFIX + "unable.to.modify.dhcp.info.0x014d0907";

    /**
     * 占用Radius模板失败
     */
    String OCCUPY_RADIUS_TEMP_FALIED = INFOCODE_PREFIX + "occupy.radius.temp.failed.0x014d0908";

    /**
     * 占用Portal模板失败
     */
    String OCCUPY_PORTAL_TEMP_FALIED = INFOCODE_PREFIX + "occupy.portal.temp.failed.0x014d0909";

    /**
     * LoopackIPv4申请失败
     */
    String LOOPBACK_IPV4_OBTAIN_FAILED = INFOCODE_PREFIX + "loopback.ipv4.occupy.fail.0x014d090a";

    /**
     * LoopackIPv6申请失败
     */
    String LOOPBACK_IPV6_OBTAIN_FAILED = INFOCODE_PREFIX + "loopback.ipv6.occupy.fail.0x014d090b";

    /**
     * 计算网络资源在租户维度使用超过上限次数
     */
    String NETRES_TENANT_LIMIT = INFOCODE_PREFIX + "netres.exceed.tenant.limit.0x014d090c";

    /**
     * 计算网络资源在Fabric维度使用超过上限次数
     */
    String NETRES_FABRIC_LIMIT = INFOCODE_PREFIX + "netres.exceed.fabric.limit.0x014d090d";

    /**
     * 设备已被网络资源绑定
     */
    String DEVICE_RELATED_TO_NETRES = INFOCODE_PREFIX + "device.related.to.netres.0x014d090e";

    /**
     * 不能修改IP类型
     */
    String UNABLE_TO_MODIFY_IPTYPE = INFOCODE_PREFIX + "unable.to.modify.iptype.0x014d090f";

    /**
     * 当前IP地址池不支持v6版本的用户报文转发模式
     */
    String IPV6_ADDRESS_NOT_SUPPORT = INFOCODE_PREFIX + "ipv6.address.not.support.0x014d0910";

    /**
     * 当前IP地址池不支持Radius/Portal认证
     */
    String RADIUS_PORTAL_NOT_SUPPORT = INFOCODE_PREFIX + "radius.portal.not.support.0x014d0911";

    /**
     * 地址池只能关联外部网关或者WAN网关的网段
     */
    String ILLEGAL_SEGMENT_IN_POOL = INFOCODE_PREFIX + "illegal.segment.in.address.pool.0x014d0912";

    /**
     * 当前DHCP绑定的无线地址池发生改变，不支持Radius Portal认证
     */
    String IPV6_PORTAL_NOT_SUPPORT = INFOCODE_PREFIX + "ipv6.portal.not.support.0x014d0913";

    /**
     * 端口已被无线网络资源占用
     */
    String RES_PORT_IS_OCCUPY = INFOCODE_PREFIX + "res.port.is.occupy.0x014d0914";

    /**
     * NQA已被静态路由引用
     */
    String NQA_RELATED_TO_ROUTE = INFOCODE_PREFIX + "nqa.related.to.static.route.0x014d0915";

    /**
     * NQA已被RMG引用
     */
    String NQA_RELATED_TO_RMG = INFOCODE_PREFIX + "nqa.related.to.rmg.0x014d0916";

    /**
     * 静态路由NQA配置，端口和设备超过限制
     */
    String NQA_DEVICE_LIMIT = INFOCODE_PREFIX + "nqa.exceed.device.limit.0x014d0917";

    /**
     * 设备已被静态路由使用nqa
     */
    String DEVICE_USED_BY_NQA = INFOCODE_PREFIX + "device.used.by.nqa.0x014d0918";

    /**
     * 设备已被RMG使用
     */
    String DEVICE_USED_BY_RMG = INFOCODE_PREFIX + "device.used.by.rmg.0x014d0919";

    /**
     * 申请Loopback编号失败
     */
    String LOOPBACK_NUM_OCCUPY_FAILED = INFOCODE_PREFIX + "loopback.num.occupy.fail.0x014d091a";

    /**
     * 设备部署过程中，网络资源下发NQA失败，因该端口下的设备处于离线状态
     */
    String NQA_UNDER_DEVICE_OFFLINE = INFOCODE_PREFIX + "nqa.under.device.offline.0x014d091b";

    /**
     * NQA_SEND_PACKET_NUMS
     */
    String NQA_SEND_PACKET_NUMS = INFOCODE_PREFIX + "nqa.send.packets.nums.0x014d0920";

    /**
     * NQA_SEND_PACKET_INTERNAL
     */
    String NQA_SEND_PACKET_INTERNAL = INFOCODE_PREFIX + "nqa.send.package.intertnal.0x014d0921";

    /**
     * NQA_SEND_OUTTIME
     */
    String NQA_SEND_OUTTIME = INFOCODE_PREFIX + "nqa.send.outtime.intertnal.0x014d0922";

    /**
     * NQA_DETECTION_FREQUENCY
     */
    String NQA_DETECTION_FREQUENCY = INFOCODE_PREFIX + "nqa.send.dection.frequency.0x014d0923";

    /**
     * NQA_OUTTIME_INTERNAL
     */
    String NQA_OUTTIME_INTERNAL = INFOCODE_PREFIX + "nqa.send.outtime.exceed.frequency.0x014d0924";

    /**
     * NQA_DETECTION_FREQUENCY_ILLEAGAL
     */
    String NQA_DETECTION_FREQUENCY_ILLEAGAL = INFOCODE_PREFIX + "nqa.send.dection.frequency.0x014d0925";

    /**
     * 虚拟网络连接信源与信宿不能相同
     */
    String VNCONNECTION_LOCALVN_PEERVN_CANNOT_SAME = INFOCODE_PREFIX
        + "vnconnection.localvn.peervn.cannot.same.0x014d0a02";

    /**
     * 虚拟网络信源与信宿之间已存在虚拟网络连接
     */
    String VNCONNECTION_LOCALVN_PEERVN_ALREADY_EXIST_VNCONNECTION =
        INFOCODE_PREFIX + "vnconnection.localvn.peervn.already.have.vnconnection.0x014d0a03";

    /**
     * 虚拟网络不存在外部网关，不能创建虚拟网络连接
     */
    String VNCONNECTION_VN_DOESNOT_EXIST_EXTERNAL_GATEWAY =
        INFOCODE_PREFIX + "vnconnection.vn.doesnot.have.external.gateway.0x014d0a05";

    /**
     * 默认的虚拟网络,不能创建虚拟网络连接
     */
    String VNCONNECTION_DEFAULTVN_CANNOT_CREATE_VNCONNECTION =
        INFOCODE_PREFIX + "vnconnection.defaultvn.cannot.create.vnconnection.0x014d0a06";

    /**
     * 虚拟网络不存在安全接入，不能创建虚拟网络连接
     */
    String VNCONNECTION_VN_DOESNOT_BONDING_SECURITY_ACCESS =
        INFOCODE_PREFIX + "vnconnection.vn.doesnot.bonding.security,access.0x014d0a07";

    /**
     * LOOPBACK/VLAN类型的虚拟网络不支持IPV6 CIDR
     */
    String VNCONNECTION_VLAN_VN_NOT_ALLOW_IPV6_CIDR =
        INFOCODE_PREFIX + "vnconnection.vlan.vn.not.allow.ipv6.cidr.0x014d0a08";

    /**
     * 一个租户创建的虚拟网络总数不能超过1000
     */
    String VN_IN_ONE_TENANT_CANNOT_EXCEED_1000 =
        INFOCODE_PREFIX + "vn.in.one.tenant.cannot.exceed.1000.0x014d0a09";

    /**
     * 本系统创建的虚拟网络总数不能超过30000
     */
    String VN_IN_ALL_TENANT_CANNOT_EXCEED_30000 =
        INFOCODE_PREFIX + "vn.in.all.tenant.cannot.exceed.30000.0x014d0a10";

    /**
     * 信源与信宿外部信息冲突,不能创建VN互访
     */
    String SOURCE_CONFLICT = INFOCODE_PREFIX + "vn.source.conflict.0x014d0b00";

    /**
     * 互联名字已被使用
     */
    String CONN_NAME_CONFLICT = INFOCODE_PREFIX + "vn.conn.name.conflict.0x014d0b01";

    /**
     * 设备已被创建服务器连接
     */
    String DEVICE_RELATED_TO_VNCONN = INFOCODE_PREFIX + "device.related.to.server.connection.0x014d0a08";

    /**
     * 设备VTEP 侧IP 地址不存在
     */
    String DEVICE_VTEP_IP_NOT_ESIXT = INFOCODE_PREFIX + "device.vtep.ip.not.exist.0x024d0a09";

    /**
     * 目的IP地址非法
     */
    String DEST_IP_ADDRESS_ILLEGAL = INFOCODE_PREFIX + "dest.ip.address.illegal.0x024d0a31";

    /**
     * 下一跳IP地址非法
     */
    String NEXTHOP_IP_ADDRESS_ILLEGAL = INFOCODE_PREFIX + "nexthop.ip.address.not.illegal.0x024d0a32";

    /**
     * 虚拟网络的无线服务地址池不变时，不能修改无线控制器
     */
    String VN_WIRELESS_CONFIG_NOT_CHANGE_WACDEVICE = INFOCODE_PREFIX
        + "vn.config.wireles.not.change.wac.device.0x024d0a33";

    /**
     * 静态绑定的Mac或IP 已存在
     */
    String STATIC_USERBIND_EXIST = INFOCODE_PREFIX + "segment.staticuserbind.exist.0x024d0a34";

    /**
     * 单元素静态绑定个数 > 2048条限制
     */
    String STATIC_USERBIND_LIMIT_SIZE = INFOCODE_PREFIX + "segment.staticuserbind.limit.size.0x024d0a35";

    /**
     * ip 地址必须属于当前网段
     */
    String STATIC_USERBIND_IP_ILLEGAL = INFOCODE_PREFIX + "segment.staticuserbind.ip.illegal.0x024d0a36";

    /**
     * mac格式错误或属于单播mac地址
     */
    String STATIC_USERBIND_MAC_ILLEGAL = INFOCODE_PREFIX + "segment.staticuserbind.mac.illegal.0x024d0a37";

    /**
     * 当前虚拟网络或其下的网段和VLAN池已被部署，不支持修改
     */
    String NET_RESOURCE_IS_DEPLOYING = INFOCODE_PREFIX + "net.resource.is.deployed.0x024d0a10";

    /**
     * 管理IP不可与控制器网络接口IP相同默认提示信息
     */
    String MANAGE_IP_CAN_NOT_SAME_WITH_CON_IP = INFOCODE_PREFIX + "ip.address.can.not.same.0x024d0a11";

    /**
     * 虚拟网络下的外部网关优先级不可修改
     */
    String SERVICE_PRIORITY_NOT_CHANGE = INFOCODE_PREFIX
            + "ext.config.priority.not.change.fabric.forward.model.0x024d0a36";

    /**
     * 当前Fabric业务转发模式设置不支持外部网关互备绑定
     */
    String FABRIC_SERVICE_PRIORITY_FORWARD_MODEL = INFOCODE_PREFIX
            + "fabric.service.priority.forward.model.error.0x014b0038";

    /**
     * 虚拟网络下正在部署业务不支持该操作。
     */
    String SERVICE_TO_DEPLOY = INFOCODE_PREFIX + "service.to.deploy.0x024d0a12";

    /**
     * 该业务以被初始化，不能操作网关下静态路由
     */
    String SERVICE_INITED = INFOCODE_PREFIX + "service.inited.0x024d0a13";

    /**
     * 当前网络实例中最大纳管设备数量超出上限3个时，部署失败
     * 创建外部网关互备组创建的设备如果≥3台时
     */
    String EXT_VLANIF_DEVICE_NUM = INFOCODE_PREFIX + "ext.vlanif.device.num.limit.error.0x024d0a14";

    /**
     * 当前网络实例中最大纳管设备数量超出上限6个时，部署失败
     * 创建外部网关互备组创建的设备如果≥6台时
     */
    String EXT_VBDIF_DEVICE_NUM = INFOCODE_PREFIX + "ext.vbdif.device.num.limit.error.0x024d0a15";

    /**
     * 当前优先级中最大纳管设备数量超出上限3个时，部署失败
     * 创建优先级设备个数大于3时
     */
    String PRIORITY_DEVICE_NUM = INFOCODE_PREFIX + "ext.priority.device.num.limit.error.0x024d0a16";

    /**
     * SubNet name repeat in one VrfName.
     */
    String SUBNET_NAME_REPEATED = INFOCODE_PREFIX + "subnet.name.repeated.error.0x024d0a17";

    /**
     * Selfdefined vrf vpn and vrf name cant be repeated.
     */
    String SELF_DEFINED_VRF_NAME_REPEATED = INFOCODE_PREFIX + "selfdefine.vrf.name.repeated.error.0x024d0a18";

    /**
     * NetServerName IS EXIST
     */
    String NETSERNAME_EXIST_VALIDATOR = INFOCODE_PREFIX + "netsername.exist.validator.0x014d0135";

    /**
     * 当前网段已存在本端IP不能修改
     */
    String SOURCEIPPOOL_IPV4_NUM = INFOCODE_PREFIX + "sourcep.ipv4.num.0x014d0136";

    /**
     * 当前网段已存在对端IP不能修改
     */
    String SOURCEIPPOOL_IPV6_NUM = INFOCODE_PREFIX + "sourcep.ipv6.num.0x014d0137";

    /**
     * 当前网段存在本端IP对端IP不能修改
     */
    String SOURCEIPPOOL_MODIFY_VALIDATOR = INFOCODE_PREFIX + "sourceip.pool.modify.0x014d0138";

    /**
     * 一个业务FABRIC下一个VN最多支持32个VLAN池
     */
    String MAX_VN_SEGMENT_VLANPOOL_NUMBER = INFOCODE_PREFIX
            + "max.vn.segment.vlanpool.number.32.exceed.0x024d0a44";

    /**
     * 一个VLAN池最多包含128个成员
     */
    String MAX_VN_VLANPOOL_MEMBER = INFOCODE_PREFIX + "max.vn.segment.vlanpool.members.128.exceed.0x024d0a45";

    /**
     * VLAN池名称已存在
     */
    String VLAN_POOL_NAME_EXIST = INFOCODE_PREFIX + "vn.segment.vlanpool.name.exist.exceed.0x024d0a46";

    /**
     * VLAN池已被网段占用
     */
    String VLAN_POOL_HAS_BEEN_OCCUPIED = INFOCODE_PREFIX + "vn.segment.vlanpool.has.been.occupied.0x024d0a47";

    /**
     * 当前虚拟网络相关联配置正在部署或已部署
     */
    String VN_IS_DEPLOYING_OR_FAILED = INFOCODE_PREFIX + "vn.is.deploying.or.failed.0x024d0a38";

    /**
     * 租户级别的网段数量不能超过4000
     */
    String MAX_TENANT_SEGMENT_NUMBER_EXCEED = INFOCODE_PREFIX + "max.tenant.segment.number.4000.exceed.0x024d0a39";

    /**
     * 系统级别的网段数量不能超过90000
     */
    String MAX_SYSTEM_SEGMENT_NUMBER_EXCEED = INFOCODE_PREFIX
        + "max.system.segment.number.90000.exceed.0x024d0a40";

    /**
     * IPv4 CIDR格式错误，或与其他VN的IPv4 CIDR重叠
     */
    String VNC_IPV4_CIDR_INVALID_OR_OVERLAP = INFOCODE_PREFIX + "ipv4.cidr.invalid.or.overlap.0x024d0a41";

    /**
     * IPv6 CIDR格式错误，或与其他VN的IPv6 CIDR重叠
     */
    String VNC_IPV6_CIDR_INVALID_OR_OVERLAP = INFOCODE_PREFIX + "ipv6.cidr.invalid.or.overlap.0x024d0a42";

    /**
     * 长租户最多创建512个VN
     */
    String MAX_TENANT_NUMBER_HAVE_VN_512 = INFOCODE_PREFIX + "max.tenant.number.have.vn.512.0x024d0a43";

    /**
     * 待删除对象不存在
     */
    String DELETE_NETRES_DOES_NOT_EXIST = INFOCODE_PREFIX + "delete.netres.doesnot.exist.0x014d0c03";

    /**
     * 请先创建DHCP网段
     */
    String CREATE_SEGMENT_BEFORE_CREATE_USER_ACCESS = INFOCODE_PREFIX
        + "create.segment.before.create.user.access.0x014d0c04";

    /**
     * 请先创建动态地址池
     */
    String CREATE_WIRELESS_OR_DYNAMIC_AUTH_NEED_DYNAMIC_SUBNET = INFOCODE_PREFIX
        + "create.wireless.or.dynamic.port.need.dynamic.subnet.0x014d0c05";

    /**
     * 当前Fabric有正在部署的虚拟网络，无法执行此操作
     */
    String CURRENT_FABRIC_HAVE_DEPLOYING_VN_CANNOT_OPERATION = INFOCODE_PREFIX
        + "current.fabric.have.deploying.vn.cannot.operation.0x014d0c07";

    /**
     * 修改VLAN池时，虚拟网络服务状态需为未部署态
     */
    String UPDATE_VLAN_POOL_VN_UNDEPLOYED = INFOCODE_PREFIX + "vn.undeployed.when.vlan.pool.update.0x015d0c07";

    /**
     * VLAN POOL已被VN使用时不能删除
     */
    String VLAN_POOL_USED_BY_VN = INFOCODE_PREFIX + "vlan.pool.used.by.vn.cannot.delete.0x015d0c08";

    /**
     * FABRIC下单个VLANPOOL最大可创建32个
     */
    String MAX_VLANPOOL_SIZE_IN_FABRIC_EXCEED = INFOCODE_PREFIX + "max.vlanpool.size.in.fabric.exceed.0x015d0c09";

    /**
     * VLANPOOL的租户级别的最大值为128
     */
    String MAX_VLANPOOL_SIZE_IN_TENANT_EXCEED = INFOCODE_PREFIX + "max.vlanpool.size.in.tenant.exceed.0x015d0c10";

    /**
     * Resolves to the shared prefix plus "password.complexity.format.0x015d3a35". It sits in the
     * same suffix group as the VLAN-pool codes just above it. Like every field here it is only a
     * string constant, and it carries no check of its own.
     */
    String PASSWORD_COMPLEXITY = INFOCODE_PREFIX + "password.complexity.format.0x015d3a35";

    /**
     *  静态路由相关的网段仅支持修改其中IP来自于单网段的网段的IP
     */
    String SEG_IP_CHANGE_ALLOW_SINGLE_SEGMENT = INFOCODE_PREFIX
            + "seg.ip.change.only.allow.single.segment.0x015d3a36";

    /**
     * 其它参数暂不支持修改
     */
    String OTHER_NOT_SUPPORT = INFOCODE_PREFIX + "other.not.support.0x015d3a44";

    /**
     * 该端口下的ospf网段和已添加的网段重叠
     */
    String OSPF_NETWORK_OVERLAP_SAME_DEV = INFOCODE_PREFIX + "same.device.ospf.network.overlap.0x014d0334";

    /**
     * SEGMENT ip与ip和网段有交集
     */
    String SEGMENT_SERVICE_SAME  = INFOCODE_PREFIX + "seg.service.overlap.0x014d0337";
}
