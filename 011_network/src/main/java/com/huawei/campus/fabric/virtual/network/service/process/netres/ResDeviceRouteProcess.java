/*
 * Builds the inputs sent down for a network service resource's access device: static return
 * routes, plus RADIUS and Portal server profiles. deployResDeviceRoutes looks up stored return
 * routes by the resource id. If none exist, it computes them through getNewRouteMap, getSegments,
 * getNeedSegments and calcuBackRoute, then saves them. If routes exist, it either re-marks them
 * deployed or deletes them. undeployResDeviceRoutes deletes the stored routes and returns an input
 * with no route entries. The enum holds no mutable fields, so these calls share state only through
 * the ExportRouteDao tables for the given gid.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabric.virtual.network.service.util.mgrserverconn.MgrServerConnUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.ConfigServerProfileInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.ConfigServerProfileInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源设备路由相关处理类.
 *
 */

public enum ResDeviceRouteProcess {
    /**
     * Single enum constant used as a stateless singleton; every method reads its inputs from
     * arguments and DAOs only.
     */
    INSTANCE;

    /**
     * Prefix for the source interface name; a loopback number of 3 yields "LoopBack3".
     */
    private static final String LOOP_BACK = "LoopBack";

    private static final Logger LOGGER = LoggerFactory.getLogger(ResDeviceRouteProcess.class);

    /**
     * Route handling runs only when the VRF name equals this exact string; comparison is
     * case-sensitive.
     */
    private static final String PUBLIC_VRF = "_public_";

    /**
     * 资源设备路由下发处理.
     * 1. 0VRF, 旧路由表为空, 新路由表为空
     * 2. 0VRF, 旧路由表为空, 新路由表非空
     * 3. 0VRF, 旧路由表非空, 新路由表为空
     * 4. 0VRF, 旧路由表非空, 新路由表非空, 全部更新为已部署
     * 5. 非0VRF, 旧路由表非空, 无操作
     *
     * @param gid datastore类型
     * @param resEntity 网络服务实例
     * @param resDeviceEntity 接入设备实例
     * @return 下发路由软件层入参
     * @throws BaseException 异常信息
     */
    public DataObject deployResDeviceRoutes(String gid, NetServiceResEntity resEntity,
        NetServiceResDeviceEntity resDeviceEntity) throws BaseException {
        // Calling equals on the constant means a null VRF name also returns null here instead of
        // throwing; callers get no input for non-public VRFs.
        if (!PUBLIC_VRF.equals(resEntity.getVrfName())) {
            return null;
        }

        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // Stored routes carry the resource id in their vnId field (see calcuBackRoute), so this
        // fetches every return route of the resource across all its VNs.
        List<ExportRouteEntity> oldBackRoutes = routeDao.queryByVnId(resEntity.getId(), new ArrayList<>());
        // Stays null in the delete branch, which makes the returned input carry an empty static
        // route list.
        Map<String, List<ExportRouteEntity>> newRouteMap = null;
        if (CollectionUtil.isCollectionEmpty(oldBackRoutes)) {
            // 新创建,
            newRouteMap = getNewRouteMap(gid, resEntity, resDeviceEntity);
            // Nothing to route and nothing stored, so nothing is saved and null is returned rather
            // than an input.
            if (CollectionUtil.isMapEmpty(newRouteMap)) {
                LOGGER.info("old is null, new is null.");
                return null;
            }
            // Flattens the per-VN lists into one list so all new routes are saved in a single
            // call.
            List<ExportRouteEntity> newBackRoutes =  newRouteMap.values().stream()
                .flatMap(Collection::stream).collect(Collectors.toList());
            routeDao.save(newBackRoutes);

        } else if (!CollectionUtil.isCollectionEmpty(resEntity.getOtherServer())
            && StringUtil.isNotEmpty(resDeviceEntity.getPeerIp())) {
            // 有服务器, 配置路由
            newRouteMap = oldBackRoutes.stream()
                .collect(Collectors.groupingBy(ExportRouteEntity::getProducer));
            // Stored routes are reused without recomputing segments, regrouped by producer (the VN
            // id set in calcuBackRoute) so the map has the same shape getNewRouteMap returns;
            // their status is then set to DEPLOYED.
            routeDao.updateStatusByVnId(resEntity.getId(), StatusType.DEPLOYED);
        } else {
            // Routes exist but there is no other server or no peer IP, so they are removed; this
            // mirrors the skip test at the start of getNewRouteMap.
            routeDao.delete(oldBackRoutes);
        }

        DeployStaticRoutesInputBuilder inputBuilder = new DeployStaticRoutesInputBuilder();
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(resEntity.getId());
        inputBuilder.setDeviceId(resDeviceEntity.getDeviceId());
        inputBuilder.setFabricId(resEntity.getFabricId());
        List<StaticRoute> routes = new ArrayList<>();
        // Null in the delete branch and never empty after the first branch, which returns early on
        // an empty map.
        if (!CollectionUtil.isMapEmpty(newRouteMap)) {
            for (Map.Entry<String, List<ExportRouteEntity>> routeEntry : newRouteMap.entrySet()) {
                // Conversion to StaticRoute objects is delegated per VN group, with the resource
                // and device supplying the remaining fields.
                routes.addAll(MgrServerConnUtil.buildStaticRouteInfo(routeEntry.getValue(),
                    resEntity, resDeviceEntity));
            }
        }

        // Set even when empty, so every non-null result of this method carries a route list.
        inputBuilder.setStaticRoute(routes);
        DeployStaticRoutesInput input = inputBuilder.build();
        LOGGER.info("Deploy resDevice routes for net fabric, input = {}.", input);
        return input;
    }

    /**
     * 接入设备删除时，删除回程路由并下发不含路由条目的入参.
     *
     * @param gid datastore
     * @param resDeviceEntity 资源实例与接入设备关系
     * @return 下发路由软件层入参
     * @throws BaseException 异常信息
     */
    public DataObject undeployResDeviceRoutes(String gid, NetServiceResDeviceEntity resDeviceEntity)
        throws BaseException {
        // Uses the device relation's VRF name, whereas deploy checks the resource's VRF name.
        if (!PUBLIC_VRF.equals(resDeviceEntity.getVrfName())) {
            return null;
        }
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // The relation's resId matches the vnId stored on routes, so this finds the same rows
        // deploy saved.
        List<ExportRouteEntity> backRoutes = routeDao.queryByVnId(resDeviceEntity.getResId(), new ArrayList<>());
        // Nothing was stored, so there is nothing to withdraw and null is returned.
        if (CollectionUtil.isCollectionEmpty(backRoutes)) {
            return null;
        }
        routeDao.delete(backRoutes);

        // Unlike deploy, this input sets neither a fabric id nor a static route list.
        DeployStaticRoutesInputBuilder inputBuilder = new DeployStaticRoutesInputBuilder();
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(resDeviceEntity.getResId());
        inputBuilder.setDeviceId(resDeviceEntity.getDeviceId());
        return inputBuilder.build();
    }

    /**
     * 构建配置接入设备 extend-access 的入参对象.
     *
     * @param resEntity 网络服务实例
     * @param resDeviceEntity 资源实例与接入设备关系
     * @return 配置 extend-access 的入参对象
     */
    public DataObject buildExtendAccessInput(NetServiceResEntity resEntity,
        NetServiceResDeviceEntity resDeviceEntity) {
        // Emits one profile per RADIUS id and one per Portal id; an empty id list yields a single
        // bare profile with only VRF and type. Example: RADIUS ids [a, b] and no Portal ids give
        // three profiles: two RADIUS ones with a LoopBack source interface, then one bare Portal.
        ConfigServerProfileInputBuilder inputBuilder = new ConfigServerProfileInputBuilder();
        inputBuilder.setTenantId(resDeviceEntity.getTenantId());
        inputBuilder.setDeviceId(resDeviceEntity.getDeviceId());
        List<ServerProfiles> profiles = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(resEntity.getRadiusServerId())) {
            ServerProfilesBuilder radiusProfile = new ServerProfilesBuilder();
            radiusProfile.setVpnInstanceName(resDeviceEntity.getVrfName());
            radiusProfile.setProfileType(ServerProfiles.ProfileType.Radius);
            profiles.add(radiusProfile.build());
        } else {
            for (String radiusId : resEntity.getRadiusServerId()) {
                ServerProfilesBuilder radiusProfile = new ServerProfilesBuilder();
                radiusProfile.setVpnInstanceName(resDeviceEntity.getVrfName());
                // Source interface and profile id are set only when a server id exists.
                radiusProfile.setSourceInterface(LOOP_BACK + resDeviceEntity.getLoopBackNum());
                radiusProfile.setProfileType(ServerProfiles.ProfileType.Radius);
                radiusProfile.setProfileId(radiusId);
                profiles.add(radiusProfile.build());
            }
        }

        if (CollectionUtil.isCollectionEmpty(resEntity.getPortalServerId())) {
            ServerProfilesBuilder portalProfile = new ServerProfilesBuilder();
            portalProfile.setVpnInstanceName(resDeviceEntity.getVrfName());
            portalProfile.setProfileType(ServerProfiles.ProfileType.Portal);
            profiles.add(portalProfile.build());
        } else {
            for (String portalId : resEntity.getPortalServerId()) {
                ServerProfilesBuilder portalProfile = new ServerProfilesBuilder();
                portalProfile.setVpnInstanceName(resDeviceEntity.getVrfName());
                portalProfile.setSourceInterface(LOOP_BACK + resDeviceEntity.getLoopBackNum());
                portalProfile.setProfileType(ServerProfiles.ProfileType.Portal);
                portalProfile.setProfileId(portalId);
                profiles.add(portalProfile.build());
            }
        }

        inputBuilder.setServerProfiles(profiles);
        ConfigServerProfileInput input = inputBuilder.build();
        LOGGER.info("Build extend access input, input = {}.", input);
        return inputBuilder.build();
    }

    // 相关VN的回程路由计算
    private Map<String, List<ExportRouteEntity>> getNewRouteMap(String gid, NetServiceResEntity resEntity,
        NetServiceResDeviceEntity resDeviceEntity) throws BaseException {
        // 不配置路由直接返回
        if (CollectionUtil.isCollectionEmpty(resEntity.getOtherServer())
            || StringUtil.isStringEmpty(resDeviceEntity.getPeerIp())) {
            // Either missing destination servers or missing peer IP means no routes; null is
            // returned and deploy treats it as empty.
            LOGGER.info("no dest or next-hop ip.");
            return null;
        }

        // VNs bound to this resource within the resource's fabric.
        List<VNEntity> vnEntities = new VNDao(gid).queryByNetServiceResId(resEntity.getId(),
            resEntity.getFabricId());
        if (CollectionUtil.isCollectionEmpty(vnEntities)) {
            LOGGER.info("no vn.");
            return null;
        }

        // One query fetches segments for all VNs at once; grouping by VN id below lets the loop
        // pick each VN's share without further queries.
        List<SubnetSegmentEntity> allSegments = new SubnetSegmentDao(gid)
            .findByStatus(vnEntities.stream()
                .map(VNEntity::getId).collect(Collectors.toList()), null);
        Map<String, List<SubnetSegmentEntity>> segmentMap = allSegments.stream()
            .collect(Collectors.groupingBy(SubnetSegmentEntity::getVirtualNetworkId));

        // Fabric type is looked up once, outside the loop, since it depends only on the resource's
        // fabric.
        FabricType fabricType = MgrServerConnUtil.geFabricType(resEntity.getFabricId());
        Map<String, List<ExportRouteEntity>> routeMap = new HashMap<>();
        for (VNEntity vnEntity : vnEntities) {
            // Layer-2 VNs get no return routes.
            if (NetworkTypeUtil.isL2Network(vnEntity.getNetworkType())) {
                continue;
            }

            // On a distribution fabric, a VN without external gateways is skipped.
            if (FabricType.DISTRIBUTION.equals(fabricType)) {
                if (CollectionUtil.isArrayEmpty(vnEntity.getExternalgatewayIds())) {
                    LOGGER.info("distribution fabric and no exGateway.");
                    continue;
                }

            }

            // 获取生效的网段
            List<SubnetSegmentEntity> segments = getSegments(gid, vnEntity.getId(), segmentMap.get(vnEntity.getId()));
            // Covers both null (no port VLAN info) and an empty filter result.
            if (CollectionUtil.isCollectionEmpty(segments)) {
                LOGGER.info("no need segments.");
                continue;
            }

            List<ExportRouteEntity> backRoutes = calcuBackRoute(vnEntity, resEntity.getId(), segments);
            // Keyed by VN id; the map can end up empty when every VN is skipped, which deploy
            // treats the same as null.
            routeMap.put(vnEntity.getId(), backRoutes);
        }
        return routeMap;
    }

    // 获取需要生效的网段
    private List<SubnetSegmentEntity> getSegments(String gid, String vnId, List<SubnetSegmentEntity> segments)
        throws BaseException {
        // Port VLAN info is fetched for each VN separately.
        List<PortVlanInfo> portVlanInfos = MgrServerConnUtil.getPortVlanInfo(gid, vnId);
        if (CollectionUtil.isCollectionEmpty(portVlanInfos)) {
            LOGGER.info("portVlanInfo is null, vnId : {}.", vnId);
            // Null makes the caller skip this VN.
            return null;
        }

        // staticVlan和taggedVlans对应的网段生效; 动态VLAN或无端口名时动态网段生效
        Set<Integer> staticVlans = new HashSet<>();
        // A single dynamic or unnamed port is enough to enable dynamic segments for the whole VN.
        boolean isDynamic = false;
        for (PortVlanInfo portVlanInfo : portVlanInfos) {
            if (VlanType.StaticVlan.equals(portVlanInfo.getVlanType())) {
                staticVlans.add(portVlanInfo.getStaticVlan());
            }

            if (!CollectionUtil.isCollectionEmpty(portVlanInfo.getTaggedVlans())) {
                // Tagged VLANs are collected for every port, whatever its VLAN type.
                staticVlans.addAll(portVlanInfo.getTaggedVlans().stream().map(Integer::intValue).collect(Collectors.toSet()));
            }

            // A port with an empty name counts as dynamic, as the Chinese comment above states.
            if (VlanType.DynamicVlan.equals(portVlanInfo.getVlanType())
                    || StringUtil.isStringEmpty(portVlanInfo.getPortName())) {
                isDynamic = true;
            }
        }

        List<SubnetSegmentEntity> needSegments = getNeedSegments(segments, staticVlans, isDynamic);
        return needSegments;
    }

    /**
     * A segment is kept if its VLAN is among the static VLANs; otherwise it is kept only when
     * isDynamic holds and its type is DYNAMICVLAN or VLANPOOL. Example: static set {10}, isDynamic
     * true, segments (10 static, 20 dynamic, 30 static) keep the first two.
     */
    private List<SubnetSegmentEntity> getNeedSegments(List<SubnetSegmentEntity> segments,
        Set<Integer> staticVlans, boolean isDynamic) {
        if (CollectionUtil.isCollectionEmpty(segments)) {
            // A VN missing from the segment map arrives here as null and yields an empty list.
            return new ArrayList<>();
        }
        List<SubnetSegmentEntity> needSegments = new ArrayList<>(segments.size());
        for (SubnetSegmentEntity segment : segments) {
            if (staticVlans.contains(segment.getVlan())) {
                needSegments.add(segment);
                continue;
            }

            if (isDynamic && (SubnetVlanType.DYNAMICVLAN.equals(segment.getVlanType())
            || SubnetVlanType.VLANPOOL.equals(segment.getVlanType()))) {
                needSegments.add(segment);
            }
        }
        return needSegments;
    }

    // 计算回方向路由
    private List<ExportRouteEntity> calcuBackRoute(VNEntity vn, String resId, List<SubnetSegmentEntity> segments) {
        // Builds one route per segment, in segment order.
        LOGGER.info("need segments are {}.", segments);
        List<ExportRouteEntity> routes = new ArrayList<>(segments.size());
        for (SubnetSegmentEntity segment : segments) {
            ExportRouteEntity route = new ExportRouteEntity();
            // Destination is the segment CIDR and the next hop is the VN's VRF instance, routing
            // traffic for the segment back into that VN.
            route.setDestCidr(segment.getSegment());
            route.setNexthopVrf(vn.getVrfName());
            route.setNexthopType(ENexthopType.INSTANCE);
            // Route id reuses the segment id, so each segment maps to one stored route.
            route.setId(segment.getId());
            // IP type is fixed to IPv4 for every route.
            route.setIpType(IPType.IPV4.toString());
            route.setTenantId(vn.getTenantId());
            // Producer records the VN id, which deploy later groups by; vnId records the resource
            // id, which queryByVnId searches by.
            route.setProducer(vn.getId());
            route.setVnId(resId);
            route.setStatus(StatusType.DEPLOYED);
            // Creation time in epoch milliseconds.
            route.setTime(new Date().getTime());
            routes.add(route);
        }

        return routes;
    }
}
