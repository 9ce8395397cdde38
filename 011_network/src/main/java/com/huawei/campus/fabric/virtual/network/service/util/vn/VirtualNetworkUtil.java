/*
 * Converts virtual-network API models (VirtualNetWork, Segment, DevicePort, StaticUserBind) to and
 * from their database entities, builds AccessVlan summaries from stored segments, and wraps
 * config-state calls to NeStatusServiceSpi. Most conversions are plain field copies. External
 * gateways are the exception: they are stored as "gateway_suffix" strings and read back by keeping
 * the text before the first underscore. changeEntity2VN delegates to updateEntity2VN, which uses
 * changeSubEntity2Param and convertDevicePort for the nested segment and port lists. The
 * AccessVlan builders fill missing VLAN pool and VRF names through remote lookups that log and
 * return null on failure rather than throwing, so callers must accept null values in the results.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.DevicePort;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Fabric;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.topo.TopoLogicRouterUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlan;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListOutput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Conversion and config state helpers for virtual networks
 *
 **/
public final class VirtualNetworkUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkUtil.class);

    /**
     * Private constructor, so the class is used only through its static helpers.
     */
    private VirtualNetworkUtil() {
    }

    /**
     * VirtualNetWork to VNEntity
     *
     * @param vn vn model
     * @return VNEntity model
     */
    public static VNEntity changeParam2VNEntity(VirtualNetWork vn) {
        // Builds a fresh entity from the model, encoding external gateways as id strings and
        // stamping the operation time. The model's fabric and subnet must be non-null, because
        // their ids are read without checks.
        VNEntity entity = new VNEntity();

        entity.setDhcpgroupId(vn.getDhcpGroup());
        entity.setNetSerResIds(vn.getNetSerResources());

        // set externalgateway
        if (!CollectionUtil.isCollectionEmpty(vn.getExternalNetwork())) {
            // The array is sized to the list and filled in iteration order, with index tracking
            // the next free slot.
            String[] gateWays = new String[vn.getExternalNetwork().size()];
            int index = 0;
            for (ExternalNetwork externalNetwork : vn.getExternalNetwork()) {
                // EXCLUSIVE gateways get a fixed id that repeats the gateway, so gateway "eg1"
                // becomes "eg1_eg1". Any other VRF type gets a random UUID suffix, such as
                // "eg1_<uuid>", so each conversion yields a new id. updateEntity2VN recovers "eg1"
                // in both cases by splitting on the underscore.
                if (VrfType.EXCLUSIVE.equals(externalNetwork.getVrfType())) {
                    gateWays[index] = externalNetwork.getExternalGateway() + "_" + externalNetwork.getExternalGateway();
                } else {
                    gateWays[index] = externalNetwork.getExternalGateway() + "_" + UUID.randomUUID().toString();
                }
                index++;
            }

            entity.setExternalgatewayIds(gateWays);
        }

        // set snooping parma
        entity.setDhcpSnoopingEnable(vn.isDhcpSnoopingEnable());
        entity.setMdnsSnoopingEnable(vn.isMdnsSnoopingEnable());
        entity.setNdSnoopingEnable(vn.isNdSnoopingEnable());
        entity.setIpsgEnable(vn.isIpsgEnable());
        entity.setDaiEnable(vn.isDaiEnable());

        // Fabric and subnet are stored only by id, and a null fabric or subnet in the model throws
        // a NullPointerException here.
        entity.setFabricId(vn.getFabric().getFabricId());
        entity.setId(vn.getVnId());
        entity.setName(vn.getVirtualNetworkName());
        entity.setVrfName(vn.getVrfName());
        entity.setSubnetId(vn.getSubnet().getId());
        entity.setTenantId(vn.getTenantId());
        entity.setType(vn.getType());
        // A newly converted entity is always marked as not deleted.
        entity.setDeleted(false);
        entity.setNetworkType(vn.getNetworkType());
        // Operation time is the current wall-clock time in epoch milliseconds, taken at
        // conversion.
        entity.setOpTime(new Date().getTime());
        entity.setStatus(vn.getStatus());
        return entity;
    }

    /**
     * update VNEntity to VirtualNetWork
     *
     * @param vn vn model
     * @param vnEntity VNEntity entity
     * @param segmentEtys the list of segment entity
     * @param vNDeviceEtys the list of device entity
     * @return VirtualNetWork model
     */
    public static VirtualNetWork updateEntity2VN(VirtualNetWork vn, VNEntity vnEntity,
        List<SubnetSegmentEntity> segmentEtys, List<VNDeviceEntity> vNDeviceEtys) {

        // Writes the entity's values into the given model and returns that same instance. Fields
        // not set here, such as the VN-level snooping flags that changeParam2VNEntity stores, keep
        // whatever values the model already held.
        vn.setVnId(vnEntity.getId());
        vn.setVirtualNetworkName(vnEntity.getName());
        vn.setType(vnEntity.getType());
        // Only the fabric id is restored here; setVNLogInfo fills in the fabric name separately.
        Fabric fabric = new Fabric();
        fabric.setFabricId(vnEntity.getFabricId());
        vn.setFabric(fabric);
        vn.setVrfName(vnEntity.getVrfName());
        vn.setStatus(vnEntity.getStatus());
        vn.setTenantId(vnEntity.getTenantId());

        vn.setDhcpGroup(vnEntity.getDhcpgroupId());

        vn.setNetSerResources(vnEntity.getNetSerResIds());

        vn.setStatus(vnEntity.getStatus());

        // set externalgateway list
        List<ExternalNetwork> externalNetworks = new ArrayList<>();
        // External networks are rebuilt from the stored id strings. The list stays empty, never
        // null, when no ids are stored.
        if (!CollectionUtil.isArrayEmpty(vnEntity.getExternalgatewayIds())) {
            for (String gateWay : vnEntity.getExternalgatewayIds()) {
                ExternalNetwork externalNetwork = new ExternalNetwork();
                // Keeps the text before the first underscore, so "eg1_eg1" and "eg1_<uuid>" both
                // give gateway "eg1".
                externalNetwork.setExternalGateway(gateWay.split("_")[0]);
                // The network id is a new random UUID on every read and the name is derived from
                // it, so these values are not stable across calls. The VRF type is not restored.
                externalNetwork.setExternalNetworkId(UUID.randomUUID().toString());
                externalNetwork.setExternalNetworkName("Network" + externalNetwork.getExternalNetworkId());
                externalNetworks.add(externalNetwork);
            }
        }

        vn.setExternalNetwork(externalNetworks);

        Subnet subnet = new Subnet();
        subnet.setId(vnEntity.getSubnetId());
        // Segments are keyed by their id. If two entities share an id, HashMap.put keeps the later
        // one.
        Map<String, Segment> segments = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(segmentEtys)) {
            segmentEtys.forEach(entity -> {
                Segment segment = segments.put(entity.getId(), changeSubEntity2Param(entity));
            });
        }

        subnet.setSegments(segments);

        // Each stored device entity becomes one DevicePort in entity-list order. An empty or null
        // list leaves the port list empty.
        List<DevicePort> devicePorts = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vNDeviceEtys)) {
            vNDeviceEtys.forEach(entity -> {
                devicePorts.add(VirtualNetworkUtil.convertDevicePort(entity));
            });
        }

        subnet.setDevicePorts(devicePorts);
        vn.setSubnet(subnet);

        vn.setNetworkType(vnEntity.getNetworkType());
        return vn;
    }

    /**
     * Segment list of a VirtualNetWork to SubnetSegmentEntity list
     *
     * @param vn vn model
     * @param segments segment list
     * @return SubnetSegmentEntity list
     */
    public static List<SubnetSegmentEntity> changeParam2SubEntitys(VirtualNetWork vn, List<Segment> segments) {
        // Every segment produced here gets status DEPLOYING, and its subnet, tenant and virtual
        // network ids are taken from the owning model, not from the segment itself. A null
        // segments list throws on iteration.
        List<SubnetSegmentEntity> subnetSegments = new ArrayList<SubnetSegmentEntity>();
        for (Segment segment : segments) {
            SubnetSegmentEntity entity = new SubnetSegmentEntity();
            entity.setDhcpMode(segment.getDhcpMode());
            // DNS addresses are copied into an array only when present; otherwise the entity's
            // dnsIps stays unset.
            if (!CollectionUtil.isCollectionEmpty(segment.getDnsIps())) {
                String[] dnsIps = new String[segment.getDnsIps().size()];
                int index = 0;
                for (String dnsIp : segment.getDnsIps()) {
                    dnsIps[index] = dnsIp;
                    index++;
                }

                entity.setDnsIps(dnsIps);
            }

            entity.setGateway(segment.getGateway());
            entity.setGatewayV6(segment.getGatewayV6());
            // The operation time is stamped per entity, so entities in one batch may differ by a
            // few milliseconds.
            entity.setOpTime(new Date().getTime());
            entity.setSegment(segment.getSeg());
            entity.setSegmentV6(segment.getSegV6());
            entity.setDhcpSnoopingEnable(segment.isDhcpSnoopEnable());
            entity.setMdnsSnoopingEnable(segment.isMdnsSnoopingEnable());
            entity.setNdSnoopingEnable(segment.isNdSnoopingEnable());
            entity.setIpsgEnable(segment.isIpsgEnable());
            entity.setDaiEnable(segment.isDaiEnable());
            entity.setVlanReauthEnable(segment.isVlanReauthEnable());
            entity.setSubnetId(vn.getSubnet().getId());
            entity.setDescp(segment.getDescp());
            entity.setTenantId(vn.getTenantId());
            entity.setType(segment.getType());
            entity.setVlan(segment.getVlan());
            entity.setVlanType(segment.getVlanType());
            entity.setStatus(StatusType.DEPLOYING);
            entity.setId(segment.getId());
            entity.setName(segment.getName());
            entity.setV6Id(segment.getV6Id());
            entity.setNetworkType(segment.getNetworkType());
            entity.setVirtualNetworkId(vn.getVnId());
            entity.setVlanPoolName(segment.getVlanPoolName());
            subnetSegments.add(entity);
        }

        return subnetSegments;
    }

    /**
     * SubnetSegmentEntity to Segment
     *
     * @param entity SubnetSegmentEntity entity
     * @return Segment model
     */
    public static Segment changeSubEntity2Param(SubnetSegmentEntity entity) {
        // Reverse of changeParam2SubEntity for one segment, copying addressing, VLAN, snooping and
        // identity fields.
        Segment segment = new Segment();
        segment.setDhcpMode(entity.getDhcpMode());
        // Arrays.asList returns a fixed-size list backed by the entity's array, so callers cannot
        // add to or remove from the segment's DNS list.
        segment.setDnsIps(Arrays.asList(entity.getDnsIps()));
        segment.setGateway(entity.getGateway());
        segment.setGatewayV6(entity.getGatewayV6());
        segment.setSeg(entity.getSegment());
        segment.setSegV6(entity.getSegmentV6());
        segment.setType(entity.getType());
        segment.setVlan(entity.getVlan());
        segment.setDescp(entity.getDescp());
        segment.setVlanType(entity.getVlanType());
        segment.setId(entity.getId());
        segment.setName(entity.getName());
        segment.setV6Id(entity.getV6Id());

        // Add snooping param for segment
        segment.setDhcpSnoopEnable(entity.isDhcpSnoopingEnable());
        segment.setMdnsSnoopingEnable(entity.isMdnsSnoopingEnable());
        segment.setNdSnoopingEnable(entity.isNdSnoopingEnable());
        segment.setIpsgEnable(entity.isIpsgEnable());
        segment.setDaiEnable(entity.isDaiEnable());

        segment.setVlanReauthEnable(entity.isVlanReauthEnable());
        segment.setVlanPoolName(entity.getVlanPoolName());

        segment.setNetworkType(entity.getNetworkType());

        return segment;
    }

    /**
     * Segment to SubnetSegmentEntity
     *
     * @param segment The param of segment
     * @param tenantId Tenant id
     * @param subnetId The id of subnet
     * @param virtualNetworkId The id of virtualNetwork
     * @param type StatusType
     * @return SubnetSegmentEntity entity
     */
    public static SubnetSegmentEntity changeParam2SubEntity(Segment segment, String tenantId, String subnetId,
        String virtualNetworkId, StatusType type) {
        // Single-segment counterpart of changeParam2SubEntitys, but the tenant, subnet and virtual
        // network ids and the status all come from the caller rather than from a VirtualNetWork.
        SubnetSegmentEntity entity = new SubnetSegmentEntity();
        entity.setDhcpMode(segment.getDhcpMode());
        // DNS addresses are copied only when the list is non-empty, which leaves the entity's
        // array unset otherwise.
        if (!CollectionUtil.isCollectionEmpty(segment.getDnsIps())) {
            String[] dnsIps = new String[segment.getDnsIps().size()];
            int index = 0;
            for (String dnsIp : segment.getDnsIps()) {
                dnsIps[index] = dnsIp;
                index++;
            }
            entity.setDnsIps(dnsIps);
        }

        entity.setGateway(segment.getGateway());
        entity.setGatewayV6(segment.getGatewayV6());
        entity.setOpTime(new Date().getTime());
        entity.setSegment(segment.getSeg());
        entity.setSegmentV6(segment.getSegV6());
        entity.setSubnetId(subnetId);
        entity.setTenantId(tenantId);
        entity.setDescp(segment.getDescp());

        // set snooping param
        entity.setDhcpSnoopingEnable(segment.isDhcpSnoopEnable());
        entity.setMdnsSnoopingEnable(segment.isMdnsSnoopingEnable());
        entity.setNdSnoopingEnable(segment.isNdSnoopingEnable());
        entity.setIpsgEnable(segment.isIpsgEnable());
        entity.setDaiEnable(segment.isDaiEnable());

        entity.setVlanReauthEnable(segment.isVlanReauthEnable());
        entity.setType(segment.getType());
        entity.setNetworkType(segment.getNetworkType());
        entity.setVlan(segment.getVlan());
        entity.setVlanType(segment.getVlanType());
        entity.setVlanPoolName(segment.getVlanPoolName());
        // The caller chooses the status, so one method serves creation, update and other lifecycle
        // states.
        entity.setStatus(type);
        entity.setId(segment.getId());
        entity.setName(segment.getName());
        entity.setV6Id(segment.getV6Id());
        entity.setVirtualNetworkId(virtualNetworkId);
        return entity;
    }

    /**
     * Convert VNDeviceEntity to DevicePort.
     *
     * @param vNDeviceEntity The VNDeviceEntity
     * @return DevicePort instance.
     */
    public static DevicePort convertDevicePort(VNDeviceEntity vNDeviceEntity) {
        // One-to-one copy of a device-port binding, including its segment and virtual network ids.
        DevicePort devicePort = new DevicePort();
        devicePort.setDeviceId(vNDeviceEntity.getDeviceId());
        devicePort.setEndPortId(vNDeviceEntity.getEndPortId());
        devicePort.setId(vNDeviceEntity.getId());
        devicePort.setPortName(vNDeviceEntity.getPortName());
        devicePort.setSegmentId(vNDeviceEntity.getSegmentId());
        devicePort.setVirtualNetworkId(vNDeviceEntity.getVirtualNetworkId());
        return devicePort;
    }

    /**
     * vnEntity2VirtualNetWork
     *
     * @param vnEntity the VNEntity
     * @param segmentEntitys list of SubnetSegmentEntity
     * @param vNDeviceEntitys list of VNDeviceEntity
     * @return VirtualNetWork instance.
     */
    public static VirtualNetWork changeEntity2VN(VNEntity vnEntity, List<SubnetSegmentEntity> segmentEntitys,
        List<VNDeviceEntity> vNDeviceEntitys) {
        // Starts from a new model so that no fields from an earlier object carry over, then fills
        // it through updateEntity2VN.
        VirtualNetWork vn = new VirtualNetWork();
        updateEntity2VN(vn, vnEntity, segmentEntitys, vNDeviceEntitys);
        return vn;
    }

    /**
     * convert From subs single vlan
     *
     * @param subnetList The list of SubnetSegmentEntity
     * @param vnMap The map of virtual networks
     * @return The list of AccessVlan
     */
    public static List<AccessVlan> convertFromsubsSingleVlan(List<SubnetSegmentEntity> subnetList,
        Map<String, VNEntity> vnMap) {
        // Produces one AccessVlan per segment, in list order. Every segment's virtual network id
        // must be a key in vnMap, because the map result is dereferenced without a null check.
        List<AccessVlan> queryAccessVlanModels = new ArrayList<>();
        subnetList.forEach(subnet -> {
            AccessVlan queryAccessVlanModel = new AccessVlan();
            queryAccessVlanModel.setVnetName(vnMap.get(subnet.getVirtualNetworkId()).getName());
            queryAccessVlanModel.setVlan(subnet.getVlan());
            queryAccessVlanModel.setUuid(subnet.getId());
            // Only routed segments, meaning those with an IPv4 or IPv6 gateway, get a subnet name
            // and a VPN instance. Pure layer-2 segments carry only the VN name, VLAN and segment
            // id.
            if (StringUtil.isNotEmpty(subnet.getGateway()) || StringUtil.isNotEmpty(subnet.getGatewayV6())) {
                queryAccessVlanModel.setSubnetName(subnet.getName());
                String vrfName = vnMap.get(subnet.getVirtualNetworkId()).getVrfName();
                // With no stored VRF name, the value comes from a logical-router query, which
                // yields null if that query fails.
                if (StringUtil.isStringEmpty(vrfName)) {
                    queryAccessVlanModel.setVpnInstance(queryVrfNameByVnId(subnet.getVirtualNetworkId()));
                } else {
                    queryAccessVlanModel.setVpnInstance(vrfName);
                }
            }
            queryAccessVlanModels.add(queryAccessVlanModel);
        });
        return queryAccessVlanModels;
    }

    /**
     * convert From segment with vlan pool
     *
     * @param subnetList The list of SubnetSegmentEntity
     * @param vnMap The map of virtual networks
     * @return The list of AccessVlan
     */
    public static List<AccessVlan> convertFromSubWithVlanPool(List<SubnetSegmentEntity> subnetList,
        Map<String, VNEntity> vnMap) {
        // Groups segments by VLAN pool name and returns one AccessVlan per pool, holding all of
        // the pool's VLANs and routed subnet names.
        Map<String, AccessVlan> mapAccessVlanInfo = new HashMap<>();

        // 查看所有没有Vlan Pool名的segment是否属于具有Vlan Pool的VN
        Set<String> noVlanPoolSegmentVnIds = subnetList.stream()
            .filter(segment -> StringUtil.isStringEmpty(segment.getVlanPoolName()))
            .map(SubnetSegmentEntity::getVirtualNetworkId).collect(Collectors.toSet());

        // VN ids are deduplicated first, so the security-access RPC runs once per distinct virtual
        // network rather than once per segment.
        Map<String, String> vlanPoolInfo = new HashMap<>();
        noVlanPoolSegmentVnIds.forEach(vnId -> {
            String vlanPoolName1 = getVlanPoolNamefromSecuAcc(vnId);
            // A failed or empty lookup is stored as "". As a result, every segment without a pool
            // name whose VN has no pool falls into the single "" group.
            vlanPoolInfo.put(vnId, StringUtil.isNotEmpty(vlanPoolName1) ? vlanPoolName1 : "");
        });

        for (SubnetSegmentEntity subnet : subnetList) {
            AccessVlan queryAccessVlanModel = null;
            // A segment's own pool name takes priority over its VN's pool. For example, a segment
            // with an empty pool name in VN "vn1" uses the name returned for "vn1".
            String vlanPoolName = StringUtil.isNotEmpty(subnet.getVlanPoolName()) ? subnet.getVlanPoolName()
                : vlanPoolInfo.get(subnet.getVirtualNetworkId());
            // The first segment of a pool creates its AccessVlan with empty lists, and later
            // segments of the same pool append to that object.
            if (mapAccessVlanInfo.containsKey(vlanPoolName)) {
                queryAccessVlanModel = mapAccessVlanInfo.get(vlanPoolName);
            } else {
                queryAccessVlanModel = new AccessVlan();
                queryAccessVlanModel.setSubnetList(new ArrayList<>());
                queryAccessVlanModel.setVlanList(new ArrayList<>());
                mapAccessVlanInfo.put(vlanPoolName, queryAccessVlanModel);
            }

            // As in the single-VLAN case, only segments with a gateway add their name and set the
            // VPN instance on the group.
            if (StringUtil.isNotEmpty(subnet.getGateway()) || StringUtil.isNotEmpty(subnet.getGatewayV6())) {
                queryAccessVlanModel.getSubnetList().add(subnet.getName());
                // Each routed segment overwrites the group's VPN instance, so when a pool spans
                // several VNs the last one processed wins.
                String vrfName = vnMap.get(subnet.getVirtualNetworkId()).getVrfName();
                if (StringUtil.isStringEmpty(vrfName)) {
                    queryAccessVlanModel.setVpnInstance(queryVrfNameByVnId(subnet.getVirtualNetworkId()));
                } else {
                    queryAccessVlanModel.setVpnInstance(vrfName);
                }
            }

            // The uuid and VN name are overwritten by each segment, so the group reports the VN of
            // its last segment. Here the uuid is the VN id, not a segment id.
            queryAccessVlanModel.setUuid(subnet.getVirtualNetworkId());
            queryAccessVlanModel.setVnetName(vnMap.get(subnet.getVirtualNetworkId()).getName());

            queryAccessVlanModel.setVlanPoolName(vlanPoolName);
            // In pooled mode the single VLAN field is fixed at 0, and the actual VLANs are
            // collected in vlanList, one entry per segment, duplicates included.
            queryAccessVlanModel.setVlan(0);
            queryAccessVlanModel.getVlanList().add(subnet.getVlan());
        }

        // HashMap values are returned in no particular order.
        return new ArrayList<>(mapAccessVlanInfo.values());
    }

    /**
     * get vlan pool name from sercurity access module
     *
     * @param vnId The id of virtualNetwork
     * @return return vlanPool name
     */
    public static String getVlanPoolNamefromSecuAcc(String vnId) {
        // Calls the security-access RPC synchronously; get() blocks until the future completes.
        try {
            HuaweiAcCampusFabricSecuaccCmptService svc =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcCampusFabricSecuaccCmptService.class);
            GetSecuAccServiceInputBuilder inputBuilder = new GetSecuAccServiceInputBuilder();
            inputBuilder.setVnId(vnId);
            RpcResult<GetSecuAccServiceOutput> rpcResult = svc.getSecuAccService(inputBuilder.build()).get();
            // A pool name is returned only for a non-null, successful result. Any other outcome
            // logs a warning and returns null.
            if (null != rpcResult && rpcResult.isSuccessful()) {
                return rpcResult.getResult().getPoolName();
            }
            LOGGER.warn("get vlan pool name failed,vnId:{}", vnId);
            return null;
        } catch (InterruptedException | ExecutionException | BusinessException e) {
            LOGGER.error("get vlan pool name from sercurity access module failed.{}", e);
            return null;
        }
    }

    /**
     * Query vrf name by vn id
     *
     * @param vnId The id of virtualNetwork
     * @return return value of vrfName
     */
    public static String queryVrfNameByVnId(String vnId) {
        // Looks up the VN's logical routers and returns the VRF name of the first one.
        try {
            GetLogicRouterListOutput getLogicRouterListOutput = TopoLogicRouterUtil.queryLogicRouter(vnId);
            // A missing or empty router list is raised as a BusinessException, which the catch
            // below turns into a null return.
            if (null == getLogicRouterListOutput || null == getLogicRouterListOutput.getLogicRouter()
                || getLogicRouterListOutput.getLogicRouter().isEmpty()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // If several logical routers are returned, only the first router's VRF is used.
            return getLogicRouterListOutput.getLogicRouter().get(0).getVrfName().getValue();
        } catch (BaseException e) {
            LOGGER.error("get vrf by vn id from l2l3 failed.{}", e);
            return null;
        }
    }

    /**
     * update virtual network config state
     *
     * @param gid The gt id of the config state
     * @param vnId The id of virtual network
     * @param vnName The name of virtual network
     */
    public static void updateVNConfigState(String gid, String vnId, String vnName) throws BaseException {
        // Updates the service name of an existing config state identified by gid and VN id. Errors
        // from the status service propagate as BaseException.
        LOGGER.info("Begin to update virtual network config state. gid = {}, vnId = {}", gid, vnId);
        ConfigStateDto configStatDto = new ConfigStateDto();
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(vnId);
        statDto.setServceName(vnName);
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        // The returned state is only logged, and a null result is not treated as an error here.
        ServiceStateDto configRet = NeStatusServiceSpi.updateConfigState(configStatDto);
        LOGGER.info("Succeed to update config state: {}.", configRet);
    }

    /**
     * exists vn config state
     *
     * @param gid The gt id of the config state
     * @param vnId The id of virtual network
     * @return whether the config state exists
     */
    public static boolean existsVNConfigState(String gid, String vnId) throws BaseException {
        // The query is keyed by gid and VN id only, leaving the service name and type unset.
        LOGGER.info("Begin to query virtual network config state. gid = {}, vnId = {}", gid, vnId);
        ConfigStateDto qryDto = new ConfigStateDto();
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(vnId);
        qryDto.setGtId(gid);
        qryDto.setServiceState(statDto);

        ServiceStateDto qryRet = NeStatusServiceSpi.queryConfigState(qryDto);
        // Reports existence only when a state comes back with a non-empty service id. Both a null
        // reply and an empty id count as absent.
        if (null != qryRet) {
            LOGGER.info("Finish to query bgp config result={}.", qryRet);
            return StringUtil.isNotEmpty(qryRet.getServceId());
        }
        return false;
    }

    /**
     * create virtual network config state
     *
     * @param gid The gt id of the config state
     * @param vnId The id of virtual network
     * @param vnName The name of virtual network
     * @param fabricId The id of fabric
     * @param tenantId The id of tenant
     */
    public static void createVNConfigState(String gid, String vnId, String vnName, String fabricId, String tenantId)
        throws BaseException {
        LOGGER.info("Begin to create virtual network config state. gid = {}, vnId = {}", gid, vnId);
        // Creates the initial config state record, tagged with the fixed service type
        // "VirtualNetwork" and the fabric and tenant it belongs to.
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(vnId);
        statDto.setServceName(vnName);
        statDto.setServceType("VirtualNetwork");
        statDto.setFabricId(fabricId);
        statDto.setTenantId(tenantId);

        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setGtId(gid);
        configStatDto.setServiceState(statDto);

        ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        // A null reply from the status service is raised as a BusinessException, so callers never
        // continue without a created state.
        if (configRet == null) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.info("Succeed to create config state: {}.", configRet);
    }

    /**
     * change2StaticUserBindEntity
     *
     * @param userBind The static user bind model
     * @return StaticUserBindEntity
     */
    public static StaticUserBindEntity change2StaticUserBindEntity(StaticUserBind userBind) {
        // Direct field copy, except that the model's bindVnId is stored as the entity's vnId.
        StaticUserBindEntity staticUserBindEntity = new StaticUserBindEntity();
        staticUserBindEntity.setTenantId(userBind.getTenantId());
        staticUserBindEntity.setId(userBind.getId());
        staticUserBindEntity.setSegmentId(userBind.getSegmentId());
        staticUserBindEntity.setVnId(userBind.getBindVnId());
        staticUserBindEntity.setMacAddress(userBind.getMacAddress());
        staticUserBindEntity.setStartIp(userBind.getStartIp());
        staticUserBindEntity.setEndIp(userBind.getEndIp());
        staticUserBindEntity.setIpType(userBind.getIpType());
        return staticUserBindEntity;
    }

    /**
     * set vn log info
     *
     * @param vn The virtual network model
     * @param entity The virtual network entity
     */
    public static void setVNLogInfo(VirtualNetWork vn, VNEntity entity) throws BaseException {
        // Fills the model with the entity's name and the fabric's id and name for logging. The
        // fabric query is a lookup that may throw BaseException.
        vn.setVirtualNetworkName(entity.getName());
        FabricDto fabricEntity = VNCommonUtil.queryFabricById(entity.getFabricId());
        Fabric fabric = new Fabric();
        // The fabric is rebuilt from the queried record, which replaces any Fabric object the
        // model already held.
        fabric.setFabricId(fabricEntity.getId());
        fabric.setFabricName(fabricEntity.getName());
        vn.setFabric(fabric);
    }
}
