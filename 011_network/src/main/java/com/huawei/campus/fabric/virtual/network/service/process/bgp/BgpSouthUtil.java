/*
 * Builds the southbound BGP dynamic-routing requests (deploy, update and undeploy) from external
 * gateway DTOs. deployDynamicRouting walks every gateway that has BGP settings and adds that
 * gateway's neighbors as peer entries, its route policies and one BGP config entry.
 * updateDynamicRoutingInput does the same for a single gateway, but creates only the peers listed
 * in deployingIds and adds delete entries for deleteIds. The local AS number is read from a fabric
 * lookup, and callbacks add peer and route policies only when the gateway uses an exclusive VRF on
 * a distribution fabric. The callbacks live in one static list shared by every call, filled
 * through callBack.
 */
package com.huawei.campus.fabric.virtual.network.service.process.bgp;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpCallback;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;
import com.huawei.campus.fabric.virtual.network.service.api.TransitionModel;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UndeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UndeployDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UpdateDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UpdateDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.BgpRoutingBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BGP南向交互工具
 *
 */
public enum BgpSouthUtil {
    /**
     * BgpSouthUtil Instance
     */
    INSTANCE;

    /**
     * Index of the first element, used to read the first gateway in deployDynamicRouting and the
     * first fabric returned by the fabric query.
     */
    private static final int FIRST_NUM = 0;

    /**
     * Callbacks shared by all calls; they run in registration order, and when the list is empty no
     * peer policy or route policy is ever added to a request.
     */
    private static final List<IBgpCallback> CALLBACK_LIST = new ArrayList<>();

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpSouthUtil.class);

    /**
     * 下发动态路由
     *
     * @param gid 虚网gid
     * @param serviceId 虚网serviceId
     * @param vrfName VRF名称
     * @param inputs 外置网关
     * @param vNAggregates 虚网子网
     * @return DeployDynamicRoutingInput
     * @throws BaseException 异常
     */
    public DeployDynamicRoutingInput deployDynamicRouting(String gid, String serviceId, String vrfName,
        List<ExternalGatewayDto> inputs, List<String> vNAggregates) throws BaseException {
        // Null or empty input gives a null request rather than an empty one, so callers must
        // handle null.
        if (CollectionUtil.isCollectionEmpty(inputs)) {
            return null;
        }
        DeployDynamicRoutingInputBuilder deployDynamicRoutingInputBuilder = new DeployDynamicRoutingInputBuilder();
        deployDynamicRoutingInputBuilder.setGtId(gid);
        deployDynamicRoutingInputBuilder.setRouteType(ProtocolType.Bgp);
        deployDynamicRoutingInputBuilder.setRouterId(serviceId);
        deployDynamicRoutingInputBuilder.setVpnInstaceName(vrfName);
        // The AS number comes only from the first gateway's fabric; other gateways' fabrics are
        // not consulted, and a missing fabric throws ValidatorException before anything is built.
        deployDynamicRoutingInputBuilder.setLocalAsNumber(bgpAsNum(inputs.get(FIRST_NUM).getFabric().getFabricId()));
        BgpRoutingBuilder bgpRoutingBuilder = new BgpRoutingBuilder();
        List<BgpCfgs> bgpCfgs = new ArrayList<>();
        List<BgpPeers> bgpPeers = new ArrayList<>();
        List<RoutePolicies> routePolicies = new ArrayList<>();
        // Carries gid, serviceId and vrfName to the policy callbacks.
        TransitionModel transitionModel = new TransitionModel(gid, serviceId, vrfName);
        for (ExternalGatewayDto input : inputs) {
            // A gateway with no BGP settings adds no config entry and no peers.
            if (input.getBgpDto() == null) {
                continue;
            }
            // A fresh list for each gateway, holding the distinct device ids of that gateway's
            // neighbors; it is used both for the route policies and for the config entry's device
            // list.
            List<String> neIds = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getBgpNeighbors())) {
                // Peers are built before the route policies so the callbacks can see them.
                // bgpPeers spans the whole loop, so the callbacks also see peers from earlier
                // gateways.
                buildBgpNeighbors(transitionModel, bgpPeers, input, neIds);
                // 构建路由策略
                buildRoutePolicy(transitionModel, input, neIds, routePolicies, bgpPeers);
            }
            // The virtual-network subnets are split by address family here and merged with the
            // gateway's own aggregate routes; a gateway with no neighbors still gets a config
            // entry with an empty device list.
            Set<String> aggregates = aggregateRoutes(vNAggregates, input);
            Set<String> aggregatesv6 = aggregateRoutesV6(vNAggregates, input);
            BgpCfgsBuilder bgpCfgsBuilder = new BgpCfgsBuilder();
            bgpCfgsBuilder.setId(input.getBgpDto().getId());
            bgpCfgsBuilder.setAddressFamilyType(AddressFamilyType.VpnInstance);
            bgpCfgsBuilder.setAggregateRoute(new ArrayList<>(aggregates));
            bgpCfgsBuilder.setNetworkRoute(input.getBgpDto().getImportNetworks());
            bgpCfgsBuilder.setAggregateRouteIpv6(new ArrayList<>(aggregatesv6));
            bgpCfgsBuilder.setNetworkRouteIpv6(input.getBgpDto().getNetWorksIpv6());
            bgpCfgsBuilder.setNeId(neIds);
            bgpCfgsBuilder.setOperType(OperationType.Create);
            bgpCfgs.add(bgpCfgsBuilder.build());
        }
        // One config entry per gateway that has BGP settings, with peers and policies pooled
        // across all gateways into one routing object.
        bgpRoutingBuilder.setBgpCfgs(bgpCfgs);
        bgpRoutingBuilder.setBgpPeers(bgpPeers);
        // 设置路由策略
        bgpRoutingBuilder.setRoutePolicies(routePolicies);
        deployDynamicRoutingInputBuilder.setBgpRouting(bgpRoutingBuilder.build());
        return deployDynamicRoutingInputBuilder.build();
    }

    /**
     * Adds one Create peer entry to bgpPeers for each neighbor and records each device id once.
     * For example, neighbors on devices A, A and B give three peers and neIds [A, B].
     */
    private void buildBgpNeighbors(TransitionModel transitionModel, List<BgpPeers> bgpPeers,
        ExternalGatewayDto input, List<String> neIds)
        throws BaseException {
        for (BgpNeighborDto bgpNeighborDto : input.getBgpDto().getBgpNeighbors()) {
            BgpPeersBuilder bgpPeersBuilder = new BgpPeersBuilder();
            bgpPeersBuilder.setId(bgpNeighborDto.getId());
            bgpPeersBuilder.setAddressFamilyType(AddressFamilyType.VpnInstance);
            bgpPeersBuilder.setAuthenticationType(convert2AuthenticationType(bgpNeighborDto));
            // The authentication value is sent only when the password has content; otherwise the
            // request carries just the authentication type.
            if (!VNCommonUtil.arrayEmpty(bgpNeighborDto.getPwd())) {
                bgpPeersBuilder.setAuthenticationValue(new Password(String.valueOf(bgpNeighborDto.getPwd())));
            }
            // With VBDIF access and bridge domain 10, the interface is "Vbdif10". Any other access
            // type, including null, uses the VLAN, so VLAN 100 gives "Vlanif100".
            String connInterface = InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
                ? "Vbdif" + bgpNeighborDto.getConnectBd()
                : "Vlanif" + bgpNeighborDto.getConnectVlan();
            bgpPeersBuilder.setConnectInterface(connInterface);
            bgpPeersBuilder.setHoldInterval(bgpNeighborDto.getHoldInterval());
            bgpPeersBuilder.setKeepaliveInterval(bgpNeighborDto.getKeepaliveInterval());
            bgpPeersBuilder.setNeId(bgpNeighborDto.getDevId());
            bgpPeersBuilder.setPeerIp(bgpNeighborDto.getPeerIp());
            bgpPeersBuilder.setPeerIpv6(bgpNeighborDto.getPeerIpv6Address());
            bgpPeersBuilder.setPeerAs(bgpNeighborDto.getPeerAsNum());
            bgpPeersBuilder.setOperType(OperationType.Create);
            if (!neIds.contains(bgpNeighborDto.getDevId())) {
                neIds.add(bgpNeighborDto.getDevId());
            }
            // The callbacks may change the builder before build(). The fabric is looked up again
            // for each neighbor because the check runs inside the loop.
            if (isNeedDeployPolicy(input)) {
                for (IBgpCallback iBgpCallback : CALLBACK_LIST) {
                    iBgpCallback.updatePeerPolicy(transitionModel, input, bgpPeersBuilder);
                }
            }
            bgpPeers.add(bgpPeersBuilder.build());
        }
    }

    /**
     * Wraps the single fabric id in a list for the query and throws ValidatorException with the
     * "Fabric" argument when nothing is found. Otherwise it returns the first match's AS number as
     * a string.
     */
    private String bgpAsNum(String fabricId) throws BaseException {
        List<String> fabricIds = new ArrayList<>();
        fabricIds.add(fabricId);
        List<FabricDto> fabrics = VNCommonUtil.queryFabricInfoById(null, fabricIds);
        if (CollectionUtil.isCollectionEmpty(fabrics)) {
            LOGGER.error("fabric not exist, fabricId = {}", fabricId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {
                "Fabric"
            });
        }
        return fabrics.get(FIRST_NUM).getAsNumber().toString();
    }

    /**
     * PASSWORD with a CIPHER password type maps to PasswordCipher; PASSWORD with any other
     * password type, including null, maps to PasswordPlain; KEYCHAIN maps to Keychain; every other
     * value maps to None.
     */
    private AuthenticationType convert2AuthenticationType(BgpNeighborDto bgpNeighbor) {
        switch (bgpNeighbor.getAuthenticationType()) {
            case PASSWORD:
                if (PwdType.CIPHER.equals(bgpNeighbor.getPwdType())) {
                    return AuthenticationType.PasswordCipher;
                } else {
                    return AuthenticationType.PasswordPlain;
                }
            case KEYCHAIN:
                return AuthenticationType.Keychain;
            default:
                return AuthenticationType.None;
        }
    }

    /**
     * 构建更新动态路由对象
     *
     * @param transitionModel 接口参数
     * @param input 外置网关
     * @param deleteIds 删除的对等体id
     * @param deployingIds 待添加的对等体id
     * @return UpdateDynamicRoutingInput
     * @throws BaseException 异常
     */
    public UpdateDynamicRoutingInput updateDynamicRoutingInput(TransitionModel transitionModel,
        ExternalGatewayDto input,
        List<String> deleteIds, List<String> deployingIds) throws BaseException {
        // Handles one gateway whose BGP settings must be present, because getBgpDto() is
        // dereferenced without a check.
        UpdateDynamicRoutingInputBuilder updateDynamicRoutingInputBuilder = new UpdateDynamicRoutingInputBuilder();
        updateDynamicRoutingInputBuilder.setGtId(transitionModel.getGid());
        updateDynamicRoutingInputBuilder.setRouteType(ProtocolType.Bgp);
        updateDynamicRoutingInputBuilder.setRouterId(transitionModel.getServiceId());
        BgpRoutingBuilder bgpRoutingBuilder = new BgpRoutingBuilder();
        List<BgpPeers> bgpPeers = new ArrayList<>();
        List<RoutePolicies> routePolicies = new ArrayList<>();
        List<String> neIds = new ArrayList<>();
        // neIds gets every neighbor's device, not only those being deployed, so the updated config
        // still covers all devices.
        if (!CollectionUtil.isCollectionEmpty(input.getBgpDto().getBgpNeighbors())) {
            bgpPeersBuilder(input, deployingIds, bgpPeers, neIds, transitionModel);
            // 构建路由策略
            buildRoutePolicy(transitionModel, input, neIds, routePolicies, bgpPeers);
        }
        // Delete entries carry only the id and the Delete operation. They are added after the
        // create entries, so the route policy callbacks above never see them.
        for (String deleteId : deleteIds) {
            BgpPeersBuilder bgpPeersBuilder = new BgpPeersBuilder();
            bgpPeersBuilder.setId(deleteId);
            bgpPeersBuilder.setOperType(OperationType.Delete);
            bgpPeers.add(bgpPeersBuilder.build());
        }
        List<BgpCfgs> bgpCfgs = new ArrayList<>();
        // Left empty, so an update uses only the gateway's own aggregate routes and leaves out the
        // virtual-network subnets.
        List<String> vNAggregates = new ArrayList<>();
        Set<String> aggregates = aggregateRoutes(vNAggregates, input);
        Set<String> aggregatesv6 = aggregateRoutesV6(vNAggregates, input);
        BgpCfgsBuilder bgpCfgsBuilder = new BgpCfgsBuilder();
        bgpCfgsBuilder.setId(input.getBgpDto().getId());
        bgpCfgsBuilder.setAddressFamilyType(AddressFamilyType.VpnInstance);
        bgpCfgsBuilder.setAggregateRoute(new ArrayList<>(aggregates));
        bgpCfgsBuilder.setNetworkRoute(input.getBgpDto().getImportNetworks());
        bgpCfgsBuilder.setAggregateRouteIpv6(new ArrayList<>(aggregatesv6));
        bgpCfgsBuilder.setNetworkRouteIpv6(input.getBgpDto().getNetWorksIpv6());
        bgpCfgsBuilder.setNeId(neIds);
        // The config entry is always sent as an Update, even when no neighbors are given, in which
        // case its device list is empty.
        bgpCfgsBuilder.setOperType(OperationType.Update);
        bgpCfgs.add(bgpCfgsBuilder.build());
        bgpRoutingBuilder.setBgpCfgs(bgpCfgs);
        bgpRoutingBuilder.setBgpPeers(bgpPeers);
        // 设置路由策略
        bgpRoutingBuilder.setRoutePolicies(routePolicies);
        // The AS number is looked up after the routing object is built; a missing fabric throws
        // here and the built request is dropped.
        updateDynamicRoutingInputBuilder.setLocalAsNumber(bgpAsNum(input.getFabric().getFabricId()));
        updateDynamicRoutingInputBuilder.setBgpRouting(bgpRoutingBuilder.build());
        updateDynamicRoutingInputBuilder.setVpnInstaceName(transitionModel.getVrfName());
        return updateDynamicRoutingInputBuilder.build();
    }

    /**
     * 构建路由策略
     *
     * @param transitionModel 接口参数对象
     * @param input 外置网关
     * @param neIds neIds
     * @param routePolicies routePolicies
     * @param bgpPeers bgpPeers
     * @throws BaseException 异常情况
     */
    private void buildRoutePolicy(TransitionModel transitionModel, ExternalGatewayDto input, List<String> neIds,
        List<RoutePolicies> routePolicies, List<BgpPeers> bgpPeers) throws BaseException {
        // When the gateway does not qualify, routePolicies stays untouched.
        if (!isNeedDeployPolicy(input)) {
            return;
        }
        for (IBgpCallback iBgpCallback : CALLBACK_LIST) {
            iBgpCallback.updateRoutePolicy(transitionModel, input, neIds, routePolicies, bgpPeers);
        }
    }

    /**
     * Because of the short-circuit &&, the fabric is only queried when the VRF type is EXCLUSIVE.
     */
    private boolean isNeedDeployPolicy(ExternalGatewayDto input) throws BaseException {
        return VrfType.EXCLUSIVE.equals(input.getVrfType())
            && FabricType.DISTRIBUTION.equals(VNCommonUtil.queryFabricById(input.getFabric().getFabricId()).getType());
    }

    private Set<String> aggregateRoutes(List<String> vNAggregates, ExternalGatewayDto input) throws BaseException {
        Set<String> aggregates = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(vNAggregates)) {
            for (String aggregate : vNAggregates) {
                if (aggregate.contains(".")) {
                    aggregates.add(aggregate);
                }
            }
        }
        if (input.getBgpDto().getAggregateRoutes() != null) {
            aggregates.addAll(input.getBgpDto().getAggregateRoutes());
        }
        return aggregates;
    }

    private Set<String> aggregateRoutesV6(List<String> vNAggregates, ExternalGatewayDto input) throws BaseException {
        Set<String> aggregatesV6 = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(vNAggregates)) {
            for (String aggregate : vNAggregates) {
                if (aggregate.contains(":")) {
                    aggregatesV6.add(aggregate);
                }
            }
        }
        if (input.getBgpDto().getAggRoutesIpv6() != null) {
            aggregatesV6.addAll(input.getBgpDto().getAggRoutesIpv6());
        }
        return aggregatesV6;
    }

    /**
     * Works like buildBgpNeighbors but builds peers only for ids in deployingIds, and records
     * device ids before that filter. For example, with n1 on devA, n2 on devB and deployingIds
     * [n2], neIds becomes [devA, devB] and only n2 gets a peer entry.
     */
    private void bgpPeersBuilder(ExternalGatewayDto input, List<String> deployingIds, List<BgpPeers> bgpPeers,
        List<String> neIds, TransitionModel transitionModel) throws BaseException {
        for (BgpNeighborDto bgpNeighbor : input.getBgpDto().getBgpNeighbors()) {
            if (!neIds.contains(bgpNeighbor.getDevId())) {
                neIds.add(bgpNeighbor.getDevId());
            }
            if (!deployingIds.contains(bgpNeighbor.getId())) {
                continue;
            }
            BgpPeersBuilder bgpPeersBuilder = new BgpPeersBuilder();
            bgpPeersBuilder.setId(bgpNeighbor.getId());
            bgpPeersBuilder.setAddressFamilyType(AddressFamilyType.VpnInstance);
            bgpPeersBuilder.setAuthenticationType(convert2AuthenticationType(bgpNeighbor));
            if (!VNCommonUtil.arrayEmpty(bgpNeighbor.getPwd())) {
                bgpPeersBuilder.setAuthenticationValue(new Password(String.valueOf(bgpNeighbor.getPwd())));
            }
            String connInterface = InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
                ? "Vbdif" + bgpNeighbor.getConnectBd()
                : "Vlanif" + bgpNeighbor.getConnectVlan();
            bgpPeersBuilder.setConnectInterface(connInterface);
            bgpPeersBuilder.setHoldInterval(bgpNeighbor.getHoldInterval());
            bgpPeersBuilder.setKeepaliveInterval(bgpNeighbor.getKeepaliveInterval());
            bgpPeersBuilder.setNeId(bgpNeighbor.getDevId());
            bgpPeersBuilder.setPeerIp(bgpNeighbor.getPeerIp());
            bgpPeersBuilder.setPeerIpv6(bgpNeighbor.getPeerIpv6Address());
            bgpPeersBuilder.setPeerAs(bgpNeighbor.getPeerAsNum());
            // 新增的邻居要设置OperationType的值
            bgpPeersBuilder.setOperType(OperationType.Create);
            if (isNeedDeployPolicy(input)) {
                for (IBgpCallback iBgpCallback : CALLBACK_LIST) {
                    iBgpCallback.updatePeerPolicy(transitionModel, input, bgpPeersBuilder);
                }
            }
            bgpPeers.add(bgpPeersBuilder.build());
        }
    }

    /**
     * 构建删除动态路由对象
     *
     * @param gid gid
     * @param serviceId serviceId
     * @return UndeployDynamicRoutingInput
     */
    public UndeployDynamicRoutingInput undeployDynamicRouting(String gid, String serviceId) {
        // The undeploy request carries only gid, router id and route type, with no VRF name, AS
        // number or peers.
        UndeployDynamicRoutingInputBuilder undeployDynamicRoutingInputBuilder
            = new UndeployDynamicRoutingInputBuilder();
        undeployDynamicRoutingInputBuilder.setGtId(gid);
        undeployDynamicRoutingInputBuilder.setRouterId(serviceId);
        undeployDynamicRoutingInputBuilder.setRouteType(ProtocolType.Bgp);
        return undeployDynamicRoutingInputBuilder.build();
    }

    /**
     * 注册回调
     *
     * @param callback 回调
     */
    public void callBack(IBgpCallback callback) {
        // Appends without checking for duplicates, so a callback registered twice runs twice on
        // each peer and policy hook.
        CALLBACK_LIST.add(callback);
    }
}
