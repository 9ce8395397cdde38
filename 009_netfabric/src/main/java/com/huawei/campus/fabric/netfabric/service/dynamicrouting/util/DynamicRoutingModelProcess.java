/*
 * Builds, loads, merges and deletes the BGP routing data of one service: BGP configs, BGP peers
 * and the route policies that go with them. generateBgpCfg2Deploy turns a DynamicRoutingCfg
 * request into entities with no database reads, while generateBgpCfg2Persist and
 * queryBgpCfgByServiceId load the stored rows keyed by the router id. mergeBgpRoutingCfg and
 * mergeBgpCfg4Update fold request entities into stored ones through
 * DynamicRoutingModelProcessHelper and RoutePolicyModelProcess. deleteBgpCfgByServiceId removes
 * the rows and then marks the in-memory entities DELETE. Two converters map request enums to the
 * device-side model.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.util;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.ImportRouteCfg;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.PeerRoutePolicy;
import com.huawei.campus.fabric.netfabric.service.routepolicy.process.RoutePolicyModelProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg.ImportRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg._import.routes.ImportRoute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.peer.peer.route.policies.RoutePolicy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static members and a private constructor, so the class is never instantiated and holds no
 * state beyond its logger.
 */
public final class DynamicRoutingModelProcess {

    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicRoutingModelProcess.class);

    /**
     * Used as the eBGP max hop of a peer whose request gives none; a request value such as 2 is
     * kept as 2.
     */
    private static final int DEFAULT_HOP_COUNT = 255;

    private DynamicRoutingModelProcess() {
    }

    /**
     * The target is dbEntity, which is the one logged afterwards; configs and peers go through the
     * helper first, then route policies through each side's RoutePolicyEntityManger, which must
     * therefore be set on both arguments.
     */
    public static void mergeBgpRoutingCfg(DynamicRoutingEntityManger dbEntity,
        DynamicRoutingEntityManger svcEntity) {
        DynamicRoutingModelProcessHelper.mergeBgpCfgs(dbEntity, svcEntity);
        DynamicRoutingModelProcessHelper.mergeBgpPeers(dbEntity, svcEntity);
        RoutePolicyModelProcess.mergeRoutePolicy(dbEntity.getRoutePolicyEntityManger(),
            svcEntity.getRoutePolicyEntityManger());

        LOGGER.info("Dynamic routing to refresh db is: {}", dbEntity);
    }

    /**
     * 查询持久化数据，组成BGP联合数据
     *
     * @param input 创建BGP任务信息
     * @return BGP业务数据（读取持久化数据）
     * @throws BaseException base exception
     */
    public static DynamicRoutingEntityManger generateBgpCfg2Persist(
        DynamicRoutingCfg input) throws BaseException {
        // The manager built from the gt id also supplies the DAOs used below, so the same object
        // both queries and holds the results.
        DynamicRoutingEntityManger bgpCfg = new DynamicRoutingEntityManger(input.getGtId());

        // 查询BGP配置
        bgpCfg.getBgpConfigs().addAll(bgpCfg.getBgpCfgDao().queryByServiceId(input.getRouterId()));
        // The router id is the lookup key because processBgpCfgEntity and processBgpPeerEntity
        // store it as the service id.
        bgpCfg.getBgpPeers().addAll(bgpCfg.getBgpPeerDao().queryByServiceId(input.getRouterId()));

        // 查询路由策略
        bgpCfg.setRoutePolicyEntityManger(
            RoutePolicyModelProcess.generateRoutePolicyCfg2Persist(input.getGtId(), input.getRouterId()));

        LOGGER.info("BGP config from DB is: {}", bgpCfg);
        return bgpCfg;
    }

    public static DynamicRoutingEntityManger generateBgpCfg2Deploy(
        DynamicRoutingCfg input) throws BaseException {
        // Everything here comes from the request alone; route policies are built from the
        // request's route policy list for the same gt id and router id.
        DynamicRoutingEntityManger entityMgr = new DynamicRoutingEntityManger(input.getGtId());

        // 转换BGP配置及对等体
        entityMgr.getBgpConfigs().addAll(generateBgpCfgEntity(input));
        entityMgr.getBgpPeers().addAll(generateBgpPeerEntity(input));

        // 转换路由策略
        entityMgr.setRoutePolicyEntityManger(RoutePolicyModelProcess.generateRoutePolicyCfg2Deploy(
            input.getGtId(), input.getRouterId(), input.getBgpRouting().getRoutePolicies()));

        LOGGER.info("BGP config generated from input is: {}", entityMgr);
        return entityMgr;
    }

    /**
     * Each BgpCfgs becomes one entity with the same id, in request order; an empty list in the
     * request yields an empty list, not null.
     */
    public static List<NetFabricBGPConfigEntity> generateBgpCfgEntity(DynamicRoutingCfg input) {
        List<NetFabricBGPConfigEntity> bgpCfgLst = new ArrayList<>();
        NetFabricBGPConfigEntity entity = null;

        if (!CollectionUtil.isCollectionEmpty(input.getBgpRouting().getBgpCfgs())) {
            for (BgpCfgs bgp : input.getBgpRouting().getBgpCfgs()) {
                entity = new NetFabricBGPConfigEntity();

                entity.setId(bgp.getId());

                processBgpCfgEntity(entity, bgp, input);
                bgpCfgLst.add(entity);
            }
        }

        return bgpCfgLst;
    }

    private static void processBgpCfgEntity(NetFabricBGPConfigEntity entity, BgpCfgs bgp,
        DynamicRoutingCfg input) {
        // Only an explicit Delete leaves the entity holding just its id and DELETE; any other
        // operation type, including a missing one, fills every field and is marked CREATE.
        if (!OperationType.Delete.equals(bgp.getOperType())) {
            // Service id and router id get the same value, which is the key the queries by service
            // id use later.
            entity.setServiceId(input.getRouterId());
            entity.setNeId(bgp.getNeId());
            entity.setRouterId(input.getRouterId());
            entity.setLocalAsNumber(input.getLocalAsNumber());
            entity.setAddrFamilyType(bgp.getAddressFamilyType());
            // The VRF name is set only for the two VPN families; unicast configs leave it unset.
            if (AddressFamilyType.Ipv6VpnInstance.equals(bgp.getAddressFamilyType())
                || AddressFamilyType.VpnInstance.equals(bgp.getAddressFamilyType())) {
                entity.setFamilyVrfName(input.getVpnInstaceName());
            }

            entity.setAggregateRoutes(bgp.getAggregateRoute());
            entity.setNetworkRoutes(bgp.getNetworkRoute());
            entity.setAggRoutesIpv6(bgp.getAggregateRouteIpv6());
            entity.setNetWorksIpv6(bgp.getNetworkRouteIpv6());

            // Always receives a list, empty when the request has no import routes.
            entity.setImportRouteCfg(generateImportRouteEntity(bgp.getImportRoutes()));

            entity.setImportFilterPolicy(bgp.getImportFilterPolicy());
            entity.setExportFilterPolicy(bgp.getExportFilterPolicy());

            entity.setOperType(EOperType.CREATE);
        } else {
            entity.setOperType(EOperType.DELETE);
        }
    }

    /**
     * A missing container or an empty route list both give an empty list, so callers never see
     * null from here.
     */
    private static List<ImportRouteCfg> generateImportRouteEntity(ImportRoutes importRoutes) {
        List<ImportRouteCfg> routeLst = new ArrayList<>();
        ImportRouteCfg routeCfg = null;

        if (null != importRoutes && !CollectionUtil.isCollectionEmpty(importRoutes.getImportRoute())) {
            for (ImportRoute route : importRoutes.getImportRoute()) {
                routeCfg = new ImportRouteCfg();

                routeCfg.setImportProtocol(route.getImportProtocol());
                routeCfg.setImportProcessId(route.getImportProcessId());
                routeCfg.setImportRoutePolicy(route.getImportRoutePolicy());

                routeLst.add(routeCfg);
            }
        }

        return routeLst;
    }

    /**
     * Same shape as generateBgpCfgEntity: one entity per requested peer, id copied first, the rest
     * decided by the operation type.
     */
    public static List<NetFabricBGPPeerEntity> generateBgpPeerEntity(DynamicRoutingCfg input)
        throws BaseException {
        List<NetFabricBGPPeerEntity> bgpPeerLst = new ArrayList<>();
        NetFabricBGPPeerEntity entity = null;

        if (!CollectionUtil.isCollectionEmpty(input.getBgpRouting().getBgpPeers())) {
            for (BgpPeers peer : input.getBgpRouting().getBgpPeers()) {
                entity = new NetFabricBGPPeerEntity();

                entity.setId(peer.getId());

                processBgpPeerEntity(entity, peer, input);

                bgpPeerLst.add(entity);
            }
        }

        return bgpPeerLst;
    }

    private static void processBgpPeerEntity(NetFabricBGPPeerEntity entity, BgpPeers peer,
        DynamicRoutingCfg input) {
        // As for configs, only an explicit Delete skips field filling; every other case becomes
        // CREATE.
        if (!OperationType.Delete.equals(peer.getOperType())) {
            entity.setNeId(peer.getNeId());
            entity.setServiceId(input.getRouterId());
            entity.setRouterId(input.getRouterId());
            entity.setLocalAsNumber(input.getLocalAsNumber());

            entity.setAddrFamilyType(peer.getAddressFamilyType());
            if (AddressFamilyType.Ipv6VpnInstance.equals(peer.getAddressFamilyType())
                || AddressFamilyType.VpnInstance.equals(peer.getAddressFamilyType())) {
                entity.setFamilyVrfName(input.getVpnInstaceName());
            }

            entity.setPeerAs(peer.getPeerAs());
            entity.setPeerIp(peer.getPeerIp());
            entity.setPeerIpV6(peer.getPeerIpv6());

            // Below, the as-loop and BFD flags turn a missing value into false, and a missing max
            // hop becomes DEFAULT_HOP_COUNT.
            entity.setConnectInterface(peer.getConnectInterface());

            // 认证
            entity.setAuthenticationType(peer.getAuthenticationType());
            // The value, when present, is read for every type other than None, which includes a
            // missing type.
            if (!AuthenticationType.None.equals(peer.getAuthenticationType())
                && null != peer.getAuthenticationValue()) {
                // Only the wrapped string is stored, not the request's value object.
                entity.setAuthenticationValue(peer.getAuthenticationValue().getValue());
            }

            // as loop
            entity.setAllowAsLoop(Boolean.TRUE.equals(peer.isAllowAsLoop()));

            // BFD
            entity.setBfdEnable(Boolean.TRUE.equals(peer.isBfdEnable()));

            // 最大跳数
            entity.setEbgpMaxHop(null == peer.getEbgpMaxHop() ? DEFAULT_HOP_COUNT : peer.getEbgpMaxHop().intValue());

            // Hold and keepalive intervals are copied as given, with no default, unlike the max
            // hop.
            entity.setHoldInterval(peer.getHoldInterval());
            entity.setKeepaliveInterval(peer.getKeepaliveInterval());

            // 处理路由策略
            processRoutePolicy(entity, peer, input);

            entity.setOperType(EOperType.CREATE);
        } else {
            entity.setOperType(EOperType.DELETE);
        }
    }

    /**
     * Runs only when the peer lists at least one policy; otherwise the peer's policy list is never
     * set here. The two flags come from the request's shared route policy list, one for the
     * VpnInstance family and one for Ipv6VpnInstance.
     */
    private static void processRoutePolicy(NetFabricBGPPeerEntity entity, BgpPeers peer, DynamicRoutingCfg input) {
        if (null != peer.getPeerRoutePolicies()
            && !CollectionUtil.isCollectionEmpty(peer.getPeerRoutePolicies().getRoutePolicy())) {
            List<RoutePolicies> routePolicies = input.getBgpRouting().getRoutePolicies();
            boolean deployIpv4RP = RoutePolicyModelProcess.checkRoutePolicyType(routePolicies,
                AddressFamilyType.VpnInstance);
            boolean deployIpv6RP = RoutePolicyModelProcess.checkRoutePolicyType(routePolicies,
                AddressFamilyType.Ipv6VpnInstance);

            List<PeerRoutePolicy> peerRoutePolicies = new ArrayList<>();
            peer.getPeerRoutePolicies().getRoutePolicy().forEach(policy -> {
                // Each listed policy can yield up to two entries, IPv4 first: a policy p1 on a
                // peer with both addresses and both flags gives p1_bgp4ply then p1_bgp6ply, while
                // a peer with only an IPv6 address gives just p1_bgp6ply.
                if (StringUtil.isNotEmpty(peer.getPeerIp()) && deployIpv4RP) {
                    peerRoutePolicies.add(convertRoutePolicyEntity(policy, AddressFamilyType.VpnInstance));
                }

                if (StringUtil.isNotEmpty(peer.getPeerIpv6()) && deployIpv6RP) {
                    peerRoutePolicies.add(convertRoutePolicyEntity(policy, AddressFamilyType.Ipv6VpnInstance));
                }
            });

            entity.setPeerRoutePolicy(peerRoutePolicies);
        }
    }

    private static PeerRoutePolicy convertRoutePolicyEntity(RoutePolicy policy, AddressFamilyType type) {
        // Any type other than VpnInstance gets the IPv6 suffix; within this class it is only
        // called with the two VPN families.
        String nameSuff = AddressFamilyType.VpnInstance.equals(type) ? "_bgp4ply" : "_bgp6ply";
        PeerRoutePolicy routePolicy = new PeerRoutePolicy();

        // The name is the policy's identity plus the suffix, and the direction is copied
        // unchanged.
        routePolicy.setPolicyName(policy.getNameIdentity() + nameSuff);
        routePolicy.setDirection(policy.getDirection());

        return routePolicy;
    }

    /**
     * Unlike generateBgpCfg2Persist, the lists are replaced with the query results rather than
     * appended to, and the key is the given service id.
     */
    public static DynamicRoutingEntityManger queryBgpCfgByServiceId(String serviceId, String gtId)
        throws BaseException {
        DynamicRoutingEntityManger bgpCfg = new DynamicRoutingEntityManger(gtId);

        bgpCfg.setBgpConfigs(bgpCfg.getBgpCfgDao().queryByServiceId(serviceId));
        bgpCfg.setBgpPeers(bgpCfg.getBgpPeerDao().queryByServiceId(serviceId));
        bgpCfg.setRoutePolicyEntityManger(RoutePolicyModelProcess.queryRoutePolicyByServiceId(gtId, serviceId));

        return bgpCfg;
    }

    /**
     * The database rows are removed by service id; the lists in bgpCfg are not consulted for that,
     * they only supply the DAOs and the entities to mark afterwards.
     */
    public static void deleteBgpCfgByServiceId(String serviceId, DynamicRoutingEntityManger bgpCfg)
        throws BaseException {
        bgpCfg.getBgpCfgDao().deleteByServiceId(serviceId);
        bgpCfg.getBgpPeerDao().deleteByServiceId(serviceId);

        RoutePolicyModelProcess.deleteRoutePolicyByServiceId(serviceId, bgpCfg.getRoutePolicyEntityManger());

        // Marking runs after every delete, so if any delete throws BaseException the in-memory
        // entities keep their earlier operation types.
        freshOperType2Del(bgpCfg);
    }

    /**
     * Every loaded config, peer and route policy ends up marked DELETE, whatever it was before.
     */
    private static void freshOperType2Del(DynamicRoutingEntityManger bgpCfg) {
        bgpCfg.getBgpConfigs().forEach(bgp -> bgp.setOperType(EOperType.DELETE));
        bgpCfg.getBgpPeers().forEach(bgp -> bgp.setOperType(EOperType.DELETE));

        RoutePolicyModelProcess.freshOperType2Del(bgpCfg.getRoutePolicyEntityManger());
    }

    /**
     * Ids are taken from every entity in bgpCfg2Update, including those marked DELETE, because the
     * lists are read before the removals below. The method also changes bgpCfg2Update by dropping
     * its DELETE entries.
     */
    public static DynamicRoutingEntityManger mergeBgpCfg4Update(DynamicRoutingCfg input,
        DynamicRoutingEntityManger bgpCfg2Update) throws BaseException {
        DynamicRoutingEntityManger bgpCfg2Persist = new DynamicRoutingEntityManger(input.getGtId());

        List<String> cfgIds = null;
        // 查询BGP配置
        cfgIds = bgpCfg2Update.getBgpConfigs().stream().map(NetFabricBGPConfigEntity::getId)
            .collect(Collectors.toList());
        // The stored rows found for those ids become the configs of the object that is returned.
        bgpCfg2Persist.setBgpConfigs(bgpCfg2Update.getBgpCfgDao().queryById(cfgIds));

        cfgIds = bgpCfg2Update.getBgpPeers().stream().map(NetFabricBGPPeerEntity::getId)
            .collect(Collectors.toList());
        bgpCfg2Persist.setBgpPeers(bgpCfg2Update.getBgpPeerDao().queryById(cfgIds));

        // 合并配置
        if (!CollectionUtil.isCollectionEmpty(input.getBgpRouting().getBgpCfgs())) {
            bgpCfg2Update.getBgpConfigs().removeIf(bgp -> EOperType.DELETE.equals(bgp.getOperType()));
            DynamicRoutingModelProcessHelper.mergeBgpCfgs(bgpCfg2Persist, bgpCfg2Update);
        }

        // 合并对等体
        if (!CollectionUtil.isCollectionEmpty(input.getBgpRouting().getBgpPeers())) {
            bgpCfg2Update.getBgpPeers().removeIf(bgp -> EOperType.DELETE.equals(bgp.getOperType()));
            DynamicRoutingModelProcessHelper.mergeBgpPeers(bgpCfg2Persist, bgpCfg2Update);
        }

        // 路由策略
        RoutePolicyModelProcess.mergeRoutePolicyCfg4Update(input.getGtId(), input.getRouterId(),
            input.getBgpRouting().getRoutePolicies(), bgpCfg2Update.getRoutePolicyEntityManger());

        // The route policy merge just above works on bgpCfg2Update's manager; the object returned
        // here gets no route policy manager set in this method.
        LOGGER.info("Dynamic routing to refresh db is: {}", bgpCfg2Persist);

        return bgpCfg2Persist;
    }

    /**
     * Each of the four request families maps to one device family; any other value gives null, and
     * a null argument throws NullPointerException from the switch.
     */
    public static FamilyType convertFamilyType2NeModel(AddressFamilyType type) {
        switch (type) {
            case Unicast:
                return FamilyType.Ipv4Unicast;
            case VpnInstance:
                return FamilyType.Ipv4Vpn;
            case Ipv6Unicast:
                return FamilyType.Ipv6Unicast;
            case Ipv6VpnInstance:
                return FamilyType.Ipv6Vpn;
            default:
                return null;
        }
    }

    /**
     * Only Keychain and the two password types are mapped; None or any other value gives null, and
     * a null argument throws NullPointerException.
     */
    public static org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.
        rev160310.AuthenticationType convertAuthenType2NeModel(AuthenticationType type) {
        switch (type) {
            case Keychain:
                return org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.
                    rev160310.AuthenticationType.Keychain;
            case PasswordCipher:
                return org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.
                    rev160310.AuthenticationType.PasswordCipher;
            case PasswordPlain:
                return org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.
                    rev160310.AuthenticationType.PasswordPlain;
            default:
                return null;
        }
    }
}
