/*
 * Turns a rendered BGP routing configuration into per-device request inputs for the "vlan_net"
 * service: one anyrpc input per device carrying an "updateVlannet" payload serialized to XML, plus
 * precommit, commit and rollback inputs. buildAnyRpcInput groups config and peer entities by
 * device through mergeCfgByDev and records the device list with GtMapUtil under
 * "device-to-config". It then builds each device's model with buildBgpModel, which adds one Bgps
 * entry per address family found on each config and each peer entity. The precommit, commit and
 * rollback builders each take an Object array of device ids and a transaction id. All methods are
 * static and share only the constant service name.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.util;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.PeerRoutePolicy;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Bgps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.BgpsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.BgpPeerInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.BgpPeerInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless static helper; the private constructor blocks instantiation.
 */
public final class DynamicRoutingAocHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicRoutingAocHandler.class);

    /**
     * Service name set on every anyrpc, precommit, commit and rollback input, so all phases
     * address the same service.
     */
    private static final String SVC_NAME = "vlan_net";

    private DynamicRoutingAocHandler() {
    }

    /**
     * 根据已完成的路由渲染，生成aoc anyrpc请求inputs
     *
     * @param taskSvcId 二级任务ID
     * @param input 参数
     * @param bgpCfg 已经渲染好的路由配置
     * @return AnyRpc请求inputs
     */
    public static List<AnyrpcInput>
        buildAnyRpcInput(String taskSvcId, DynamicRoutingCfg input, DynamicRoutingEntityManger bgpCfg)
        throws BaseException {
        // The two maps start empty and are filled by mergeCfgByDev, keyed by device id; the
        // returned device set drives the loop below.
        List<AnyrpcInput> inputs = new ArrayList<>();
        Map<String, List<NetFabricBGPPeerEntity>> dev2PeerMap = new HashMap<>();
        Map<String, List<NetFabricBGPConfigEntity>> dev2BgpCfgMap = new HashMap<>();
        Set<String> neLst = bgpCfg.mergeCfgByDev(dev2PeerMap, dev2BgpCfgMap);
        // Records the device ids under the transaction id and task id before any per-device model
        // is built, so the record exists even if a later device fails to build.
        GtMapUtil.putValue(input.getGtId(), taskSvcId, "device-to-config", neLst.toArray());
        for (String neId : neLst) {
            AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
            // gid is the transaction id; service id is the router id, which buildBgpModel also
            // uses as the context.
            inputBuilder.setGid(input.getGtId());
            inputBuilder.setServiceid(input.getRouterId());
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setNodeId(neId);
            inputBuilder.setMethodName("updateVlannet");
            // 构建Bgp对象
            UpdateVlannetInput aocInput =
                buildBgpModel(neId, input, dev2BgpCfgMap.get(neId), dev2PeerMap.get(neId));
            LOGGER.info("Parameter of aoc invoke for dev {} is built.", neId);
            // Serializes the generated input object to an XML string, with a new ModelTransformer
            // for each device.
            inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(aocInput));

            // The QName attribute names the update-vlannet RPC whose input type is serialized
            // above, so it must change together with UpdateVlannetInput; RegisterDTP is always
            // sent as "false".
            ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
            extAttrBuilder1.setAttrName("QName");
            extAttrBuilder1.setAttrValue(
                "(urn:huawei:yang:huawei-ac-iapi-dal-vlannet-action?revision=2018-04-17)update-vlannet");
            ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
            extAttrBuilder2.setAttrName("RegisterDTP");
            extAttrBuilder2.setAttrValue("false");

            inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
            inputs.add(inputBuilder.build());
        }
        // Holds one input per device in the order of the device set; empty when no device has
        // configuration.
        return inputs;
    }

    /**
     * 构建Bgp Model对象
     *
     * @param neId 网元ID
     * @param input 入参
     * @param bgpCfgs 已经渲染好的bgp配置
     * @param bgpPeers 已经渲染好的peer配置
     * @return Bgp Model
     */
    private static UpdateVlannetInput buildBgpModel(final String neId, final DynamicRoutingCfg input,
        final List<NetFabricBGPConfigEntity> bgpCfgs, final List<NetFabricBGPPeerEntity> bgpPeers) {
        // Transaction id and context repeat the gid and router id used on the anyrpc envelope.
        UpdateVlannetInputBuilder vlanNetBuilder = new UpdateVlannetInputBuilder();
        vlanNetBuilder.setTransactionId(input.getGtId());
        vlanNetBuilder.setNeId(neId);
        vlanNetBuilder.setContext(input.getRouterId());

        // Each config entity and each peer entity can add up to two entries, one IPv4 and one
        // IPv6; for example, one config with IPv4 and IPv6 networks plus one peer with both
        // addresses gives four entries.
        List<Bgps> bgpCfgLst = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(bgpCfgs)) {
            for (NetFabricBGPConfigEntity bgp : bgpCfgs) {
                // An IPv4 entry is added only if the IPv4 network list or the IPv4 aggregate list
                // is non-empty; a config with neither family adds nothing.
                if (!CollectionUtil.isCollectionEmpty(bgp.getNetworkRoutes()) // ipv4下发
                    || !CollectionUtil.isCollectionEmpty(bgp.getAggregateRoutes())) { // ipv4
                    BgpsBuilder bgpBuilder = new BgpsBuilder();
                    netWorkAndAggRoutesV4(bgpBuilder, bgp);
                    bgpCfgLst.add(bgpBuilder.build());
                }
                if (!CollectionUtil.isCollectionEmpty(bgp.getNetWorksIpv6()) // ipv6下发
                    || !CollectionUtil.isCollectionEmpty(bgp.getAggRoutesIpv6())) { // ipv6
                    BgpsBuilder bgpBuilderv6 = new BgpsBuilder();
                    netWorkAndAggRoutesV6(bgpBuilderv6, bgp);
                    bgpCfgLst.add(bgpBuilderv6.build());
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(bgpPeers)) {
            for (NetFabricBGPPeerEntity peer : bgpPeers) {
                // The presence of a peer IPv4 or IPv6 address decides which family entries are
                // built; a peer with neither adds nothing.
                if (StringUtil.isNotEmpty(peer.getPeerIp())) { // ipv4下发
                    BgpsBuilder bgpBuilder = new BgpsBuilder();
                    buildBGPeerV4Builder(bgpBuilder, peer);
                    bgpCfgLst.add(bgpBuilder.build());
                }
                if (StringUtil.isNotEmpty(peer.getPeerIpV6())) { // ipv6下发
                    BgpsBuilder bgpBuilderv6 = new BgpsBuilder();
                    buildBGPeerV6Builder(bgpBuilderv6, peer);
                    bgpCfgLst.add(bgpBuilderv6.build());
                }
            }
        }
        // Set even when empty, so the device still gets a request with no BGP entries.
        vlanNetBuilder.setBgps(bgpCfgLst);

        return vlanNetBuilder.build();
    }

    /**
     * netWork和aggRoute适配为ipv4
     *
     * @param bgpBuilder 设备ne Bgp path
     * @param bgp  proposal bgp
     */
    private static void netWorkAndAggRoutesV4(final BgpsBuilder bgpBuilder, final NetFabricBGPConfigEntity bgp) {
        // Only one of the two IPv4 lists has to be non-empty to get here; an empty network list
        // converts to null and an empty aggregate list converts to an empty list.
        bgpBuilder.setAddressFamilyType(FamilyType.Ipv4Vpn);
        bgpBuilder.setNetworks(DynamicRoutingConvert.convertNetworkRoute2NeModel(bgp.getNetworkRoutes()));
        bgpBuilder.setAggregateRoutes(DynamicRoutingConvert.convertAggregateRoute2NeModel(bgp.getAggregateRoutes()));
        // 共性部分
        netWorkAndAggRoutes(bgpBuilder, bgp);
    }

    /**
     * netWork和aggRoute适配为ipv6
     *
     * @param bgpBuilder 设备ne Bgp path
     * @param bgp  proposal bgp
     */
    private static void netWorkAndAggRoutesV6(final BgpsBuilder bgpBuilder, final NetFabricBGPConfigEntity bgp) {
        // For IPv6 the empty cases are reversed: an empty network list gives an empty list and an
        // empty aggregate list gives null.
        bgpBuilder.setAddressFamilyType(FamilyType.Ipv6Vpn);
        bgpBuilder.setNetworksIpv6(DynamicRoutingConvert.convertNetwork2NeModelIpv6(bgp.getNetWorksIpv6()));
        bgpBuilder.setAggregateRoutesIpv6(DynamicRoutingConvert.convertAggRoute2NeModelIpv6(bgp.getAggRoutesIpv6()));
        // 共性部分
        netWorkAndAggRoutes(bgpBuilder, bgp);
    }

    /**
     * NetWork和AggregateRoute和地址族类型无关，作为共同的属性
     *
     * @param bgpBuilder bgb vrf路径
     * @param bgp        rc bgp
     */
    private static void netWorkAndAggRoutes(final BgpsBuilder bgpBuilder, final NetFabricBGPConfigEntity bgp) {
        // VRF and local AS come from the entity, while static and direct route import are always
        // switched on for both families.
        bgpBuilder.setFamilyVpnInstance(bgp.getFamilyVrfName());
        bgpBuilder.setBgpAsNumber(bgp.getLocalAsNumber());
        bgpBuilder.setImportStaticRoute(true);
        // The operation is Delete only when the entity's oper type equals EOperType.DELETE; any
        // other value, including null, gives Update.
        bgpBuilder.setImportDirectRoute(true);
        // 默认更新
        bgpBuilder.setOperationType(EOperType.DELETE.equals(bgp.getOperType())
            ? OperationType.Delete : OperationType.Update);
    }

    /**
     * 构建bgp peerv4对象
     *
     * @param bgpBuilder bgp构造器
     * @param peer 对端peer
     */
    private static void buildBGPeerV4Builder(final BgpsBuilder bgpBuilder, NetFabricBGPPeerEntity peer) {
        // Family-specific fields are set first, then buildBGPeer adds the fields shared by both
        // families.
        bgpBuilder.setPeerIp(peer.getPeerIp());
        bgpBuilder.setAddressFamilyType(FamilyType.Ipv4Vpn);
        // One BgpPeerInfo per route policy, each carrying the peer IPv4 address and peer AS; with
        // no policies BgpPeerInfo is left unset.
        if (!CollectionUtil.isCollectionEmpty(peer.getPeerRoutePolicy())) {
            List<BgpPeerInfo> bgpPeerInfos = peer.getPeerRoutePolicy().stream()
                .map(policy -> buildBgpPeer(peer.getPeerIp(), peer.getPeerAs(), policy)).collect(Collectors.toList());
            bgpBuilder.setBgpPeerInfo(bgpPeerInfos);
        }
        buildBGPeer(bgpBuilder, peer);
    }

    /**
     * 构建bgp peerv6对象
     *
     * @param bgpBuilder bgp构造器
     * @param peer 对端peer
     */
    private static void buildBGPeerV6Builder(final BgpsBuilder bgpBuilder, NetFabricBGPPeerEntity peer) {
        // The IPv6 variant uses the peer IPv6 address both as the entry key and inside each policy
        // info, with the same peer AS.
        bgpBuilder.setPeerIpv6(peer.getPeerIpV6());
        bgpBuilder.setAddressFamilyType(FamilyType.Ipv6Vpn);
        if (!CollectionUtil.isCollectionEmpty(peer.getPeerRoutePolicy())) {
            List<BgpPeerInfo> bgpPeerInfos = peer.getPeerRoutePolicy().stream()
                .map(policy -> buildBgpPeer(peer.getPeerIpV6(), peer.getPeerAs(), policy))
                .collect(Collectors.toList());
            bgpBuilder.setBgpPeerInfo(bgpPeerInfos);
        }
        buildBGPeer(bgpBuilder, peer);
    }

    /**
     * 构建peer的共性部分
     *
     * @param bgpBuilder bgp构造器
     * @param peer 对端peer
     */
    private static void buildBGPeer(final BgpsBuilder bgpBuilder, NetFabricBGPPeerEntity peer) {
        // Fields shared by the IPv4 and IPv6 peer entries; called after the family-specific
        // setters.
        bgpBuilder.setAsNumber(peer.getPeerAs());
        bgpBuilder.setIfName(peer.getConnectInterface());
        bgpBuilder.setFamilyVpnInstance(peer.getFamilyVrfName());
        bgpBuilder.setBgpAsNumber(peer.getLocalAsNumber());
        // The authentication type is mapped through DynamicRoutingModelProcess; a password is
        // built from the value whenever the type is not None, and a null type also counts as not
        // None.
        bgpBuilder.setAuthenticationType(
            DynamicRoutingModelProcess.convertAuthenType2NeModel(peer.getAuthenticationType()));
        if (!AuthenticationType.None.equals(peer.getAuthenticationType())) {
            bgpBuilder.setAuthenticationValue(new Password(peer.getAuthenticationValue()));
        }
        bgpBuilder.setAllowAsLoop(peer.isAllowAsLoop());
        // Hop count and timers are cast to long for the model setters.
        bgpBuilder.setEbgpMaxHop((long) peer.getEbgpMaxHop());
        bgpBuilder.setHoldInterval((long) peer.getHoldInterval()); // 保持定时器
        bgpBuilder.setKeepaliveInterval((long) peer.getKeepaliveInterval());
        // The operation type follows the same rule as for configs: only EOperType.DELETE maps to
        // Delete.
        bgpBuilder.setBfdEnable(peer.isBfdEnable());
        // 默认更新
        bgpBuilder.setOperationType(EOperType.DELETE.equals(peer.getOperType())
            ? OperationType.Delete : OperationType.Update);
    }

    /**
     * 构建Peer下的Policy
     *
     * @param peerIp peer ip
     * @param asNum peer AS
     * @param routePolicy peer的routePolicy
     * @return 返回peer对象
     */
    private static BgpPeerInfo buildBgpPeer(String peerIp, String asNum, PeerRoutePolicy routePolicy) {
        // Long.valueOf parses the peer AS string; a null or non-numeric AS throws
        // NumberFormatException, which stops the stream in the caller and so the whole
        // buildAnyRpcInput call.
        BgpPeerInfoBuilder peerInfoBuilder = new BgpPeerInfoBuilder();
        peerInfoBuilder.setPeerIp(peerIp)
            .setAsNumber(Long.valueOf(asNum))
            .setRoutePolicyName(routePolicy.getPolicyName())
            .setRoutePolicyDirect(
                Optional.ofNullable(routePolicy.getDirection()).map(dir -> DirectType.forValue(dir.getIntValue()))
                    .orElse(DirectType.Export));
        return peerInfoBuilder.build();
    }

    /**
     * 根据已完成的路由渲染，生成aoc precommit请求inputs
     *
     * @param neLst 预提交的设备
     * @param gid   事物Id
     * @return PreCommit请求inputs
     */
    public static List<PrecommitInput> buildPreCommit(Object[] neLst, String gid) {
        // One input per device in array order; each element is cast to String, so a non-String
        // element throws ClassCastException, and an empty array gives an empty list.
        List<PrecommitInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            // Precommit, commit and rollback all use the same module class name and service name.
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * 根据已完成的路由渲染，生成aoc commit请求inputs
     *
     * @param neLst 提交的设别
     * @param gid   事物Id
     * @return Commit请求inputs
     */
    public static List<CommitInput> buildCommit(Object[] neLst, String gid) {
        // Same shape as buildPreCommit, with the same gid and device ids so the commit matches the
        // earlier precommit per device.
        List<CommitInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * 根据已完成的路由渲染，生成aoc rollback请求inputs
     *
     * @param neLst 回退的设备
     * @param gid   事物Id
     * @return Rollback请求inputs
     */
    public static List<RollbackInput> buildRollback(Object[] neLst, String gid) {
        // Same shape again for rollback; each device gets its own input under the shared gid.
        List<RollbackInput> inputs = new ArrayList<>();
        for (Object devId : neLst) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId((String) devId);
            inputBuilder.setServiceName(SVC_NAME);
            inputBuilder.setModuleClassName("netfabric-cmpt");
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }
}
