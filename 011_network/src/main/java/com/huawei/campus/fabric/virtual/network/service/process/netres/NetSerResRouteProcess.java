/*
 * Builds and removes the static routes that let network service resource devices reach the subnet
 * segments of one virtual network. deployNetSerResStaticRoute reads three things: the VN's devices
 * grouped by segment, the deployed resource devices that have a vlanif, and each segment's
 * IPv4/IPv6 prefixes. buildRouteMap then pairs segments and resource devices that share a device
 * id, and buildStaticRoute creates one route per pair. buildNetInput turns the collected routes
 * into one DeployStaticRoutesInput per resource device. undeployNetSerResStaticRoute emits inputs
 * with the same service ids but no routes.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetSerResRouteProcess {
    private static final Logger log = LoggerFactory.getLogger(NetSerResRouteProcess.class);

    /**
     * Appended to the resource device id plus VN id to form both service and context ids; deploy
     * and undeploy build them the same way, so both address the same service.
     */
    private static final String SERVICE_ID_SUFFIX = "seg_static_route";

    /**
     * Number of leading characters of a route-map key taken as the resource device id in
     * buildNetInput; the key is that id followed by the VN id, so the split matches only when the
     * id has exactly this length.
     */
    private static final int RES_DEVICE_INDEX = 36;

    /**
     * Virtual network every route is built for; it supplies the VN id, fabric id, resource ids and
     * next-hop VRF, and is read by every method except undeployNetSerResStaticRoute.
     */
    private final VirtualNetWork vn;

    /**
     * Starts with a new, empty VirtualNetWork; undeployNetSerResStaticRoute takes all its ids as
     * arguments and does not read it.
     */
    public NetSerResRouteProcess() {
        vn = new VirtualNetWork();
    }

    public NetSerResRouteProcess(final VirtualNetWork virtualNetWork) {
        vn = virtualNetWork;
    }

    /**
     * 部署静态路由
     *
     * @param gid global task id
     * @return List<DeployStaticRoutesInput>
     * @throws DataAccessException DB异常
     */
    public List<DeployStaticRoutesInput> deployNetSerResStaticRoute(String gid) throws DataAccessException {
        // segment connecting with NSR
        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);
        // Segment id to the VN's devices in that segment, read through the gid-scoped DAO; its
        // keys decide which segments get routes.
        Map<String, List<VNDeviceEntity>> segVNDeviceMap = vnDeviceDao.queryByVnId(vn.getVnId()).stream()
            .collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));

        // Same query without gid; only whether it is empty matters, in the check below.
        VNDeviceDao daoNoGid = new VNDeviceDao();
        List<VNDeviceEntity> oldDeviceEntity = daoNoGid.queryByVnId(vn.getVnId());

        // If the gid-scoped read finds no devices but the plain read does, the routes for all the
        // VN's resources are withdrawn instead of built; if both are empty the method goes on with
        // no segments and builds no routes.
        if (!CollectionUtil.isCollectionEmpty(oldDeviceEntity) && CollectionUtil.isMapEmpty(segVNDeviceMap)) {
            return undeployNetSerResStaticRoute(vn.getFabric().getFabricId(), vn.getVnId(),
                vn.getNetSerResources(), gid);
        }

        // deployed resource devices that have a vlanif
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();
        // Only DEPLOYED resource devices with a non-empty vlanif id can carry routes; the rest are
        // dropped here and never reach buildNetInput.
        List<NetServiceResDeviceEntity> resDeviceEntities = resDeviceDao.queryByResIdAndStatus(
                vn.getNetSerResources(), Collections.singletonList(StatusType.DEPLOYED), Boolean.TRUE)
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getVlanifId()))
            .collect(Collectors.toList());
        Map<String, List<NetServiceResDeviceEntity>> resDeviceMap = resDeviceEntities.stream()
            .collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));

        // ipv4/ipv6 segment info
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
        // Segment id to segment, used to look up destination prefixes; Collectors.toMap throws
        // IllegalStateException if two rows share an id.
        Map<String, SubnetSegmentEntity> segmentMap = segmentDao.queryByIds(new ArrayList<>(segVNDeviceMap.keySet()), null)
            .stream()
            .collect(Collectors.toMap(SubnetSegmentEntity::getId, Function.identity()));

        Map<String, List<StaticRoute>> deviceRouteMap = new HashMap<>();
        // Every segment is checked against every resource, and a route is made wherever a resource
        // device sits on a device that also belongs to the segment. Example: segment S1 is on
        // devices D1 and D2, and resource R1 has entry E1 on D1; the key E1 id + vnId then gets
        // one route to S1's prefixes.
        segVNDeviceMap.forEach((segId, vnDeviceList) -> {
            // If two VN devices in a segment share a device id, the later one is kept; only the
            // key set is used afterwards.
            Map<String, VNDeviceEntity> vnDeviceMap = vnDeviceList.stream()
                .collect(Collectors.toMap(VNDeviceEntity::getDeviceId, Function.identity(), (oldV, newV) -> newV));
            resDeviceMap.forEach((resId, deviceList) -> {
                // A resource with two entries on the same device makes Collectors.toMap throw
                // IllegalStateException.
                Map<String, NetServiceResDeviceEntity> resDeviceEntityMap = deviceList.stream()
                    .collect(Collectors.toMap(NetServiceResDeviceEntity::getDeviceId, Function.identity()));
                buildRouteMap(segmentMap, deviceRouteMap, segId, vnDeviceMap, resDeviceEntityMap);
            });
        });
        log.info("deviceRouteMap is :{}", deviceRouteMap);

        // Routes from all segments are already grouped per resource device, so each device gets a
        // single input carrying its full route list.
        return buildNetInput(resDeviceEntities, deviceRouteMap, gid);
    }

    /**
     * Adds one route to segId for each resource device whose device id is among the segment's VN
     * devices. Keys are the resource device entity id followed by the VN id, so routes from
     * several segments collect under one key.
     */
    private void buildRouteMap(Map<String, SubnetSegmentEntity> segmentMap,
        Map<String, List<StaticRoute>> deviceRouteMap, String segId,
        Map<String, VNDeviceEntity> vnDeviceMap, Map<String, NetServiceResDeviceEntity> resDeviceEntityMap) {
        resDeviceEntityMap.forEach((device, resDeviceEntity) -> {
            if (vnDeviceMap.containsKey(device)) {
                String key = resDeviceEntity.getId() + vn.getVnId();
                // getOrDefault plus put creates the list on the first segment and extends it on
                // later ones.
                List<StaticRoute> temp = deviceRouteMap.getOrDefault(key, new ArrayList<>());
                temp.add(buildStaticRoute(segId, resDeviceEntity, segmentMap));
                deviceRouteMap.put(key, temp);
            }
        });
    }

    /**
     * 去部署静态路由
     *
     * @param fabricId      fabricId
     * @param vnId          vnId
     * @param deletingSerIds deleting res ids
     * @param gid           global task id
     * @return List<DeployStaticRoutesInput>
     * @throws DataAccessException DB异常
     */
    public List<DeployStaticRoutesInput> undeployNetSerResStaticRoute(String fabricId, String vnId,
        List<String> deletingSerIds, String gid) throws DataAccessException {
        // One input per deployed, vlanif-bearing device of the given resources, with no static
        // routes set; its service and context ids equal those the deploy path builds for the same
        // device and VN.
        List<DeployStaticRoutesInput> result = new ArrayList<>();
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();
        List<NetServiceResDeviceEntity> resDeviceEntities = resDeviceDao.queryByResIdAndStatus(
                deletingSerIds, Collections.singletonList(StatusType.DEPLOYED), Boolean.TRUE)
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getVlanifId()))
            .collect(Collectors.toList());
        Map<String, List<NetServiceResDeviceEntity>> resDeviceMap = resDeviceEntities.stream()
            .collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));

        resDeviceMap.forEach((resId, resDevices) ->
            resDevices.forEach(resDeviceEntity -> {
                DeployStaticRoutesInputBuilder builder = new DeployStaticRoutesInputBuilder();
                builder.setDeviceId(resDeviceEntity.getDeviceId());
                builder.setServiceId(resDeviceEntity.getId() + vnId + SERVICE_ID_SUFFIX);
                builder.setContextId(resDeviceEntity.getId() + vnId + SERVICE_ID_SUFFIX);
                builder.setSourceId(resId);
                builder.setFabricId(fabricId);
                builder.setGtId(gid);
                result.add(builder.build());
            }));

        return result;
    }

    /**
     * Turns each route-map key into one input. The key alone carries the resource device id, which
     * is recovered by cutting off its first RES_DEVICE_INDEX characters and then looked up in
     * idToEntityMap for the device and resource ids.
     */
    private List<DeployStaticRoutesInput> buildNetInput(List<NetServiceResDeviceEntity> resDeviceEntities,
        Map<String, List<StaticRoute>> deviceRouteMap, String gid) {
        List<DeployStaticRoutesInput> result = new ArrayList<>();
        Map<String, NetServiceResDeviceEntity> idToEntityMap = resDeviceEntities.stream()
            .collect(Collectors.toMap(NetServiceResDeviceEntity::getId, Function.identity()));
        deviceRouteMap.forEach((serviceId, routeList) -> {
            // Example: for a key made of a 36-character resource device id followed by vnId "vn1",
            // substring(0, 36) gives the id back.
            String resDeviceId = serviceId.substring(0, RES_DEVICE_INDEX);
            DeployStaticRoutesInputBuilder builder = new DeployStaticRoutesInputBuilder();
            builder.setDeviceId(idToEntityMap.get(resDeviceId).getDeviceId());
            builder.setFabricId(vn.getFabric().getFabricId());
            // Same string undeployNetSerResStaticRoute builds, so a later undeploy addresses this
            // service.
            builder.setServiceId(serviceId + SERVICE_ID_SUFFIX);
            builder.setSourceId(idToEntityMap.get(resDeviceId).getResId());
            builder.setContextId(serviceId + SERVICE_ID_SUFFIX);
            builder.setGtId(gid);
            builder.setStaticRoute(routeList);
            result.add(builder.build());
        });
        return result;
    }

    /**
     * Route id is the segment id followed by the resource device id, unique per pair; segId is
     * expected to be a key of segmentMap.
     */
    private StaticRoute buildStaticRoute(String segId, NetServiceResDeviceEntity resDeviceEntity,
        Map<String, SubnetSegmentEntity> segmentMap) {
        StaticRouteBuilder builder = new StaticRouteBuilder();
        builder.setId(segId + resDeviceEntity.getId());
        builder.setSourceId(resDeviceEntity.getResId());
        builder.setVrfName(resDeviceEntity.getVrfName());
        SubnetSegmentEntity segment = segmentMap.get(segId);
        // Destinations are whichever of the segment's IPv4 and IPv6 prefixes are non-null: a
        // dual-stack segment gives two CIDRs and one with neither gives an empty list.
        builder.setDestCidr(new ArrayList<>());
        Optional.ofNullable(segment.getSegment())
            .ifPresent(ipv4Seg -> builder.getDestCidr().add(ipv4Seg));
        Optional.ofNullable(segment.getSegmentV6())
            .ifPresent(ipv6Seg -> builder.getDestCidr().add(ipv6Seg));

        // The route lives in the resource device's VRF, and its next hop is the VN's VRF instance.
        NexthopInstanceBuilder nexthopBuilder = new NexthopInstanceBuilder();
        nexthopBuilder.setName(vn.getVrfName());
        builder.setNexthopType(nexthopBuilder.build());
        return builder.build();
    }
}
