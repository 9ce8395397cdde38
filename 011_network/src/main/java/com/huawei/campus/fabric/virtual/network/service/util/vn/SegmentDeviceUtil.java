/*
 * Works out, for one virtual network, which VLANs each access device needs and which gateway
 * device each access device reaches upstream, and marks segments for redeployment when their
 * devices or contents change. In getEdgeAccVlanList, getAccessVlanMap fetches port VLAN records
 * over RPC and groups VLANs per access device. Devices are then split into those with VLANs and
 * those without, getAccessEdgeMap searches the topology for upstream paths, validateAccLink checks
 * them, and parseAcc2GatewayMap reduces each path to one gateway. updateSegmentsStatus is a
 * separate path that compares old and new device lists per segment and writes DEPLOYING status.
 * The singleton holds no mutable state.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceFromDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceFromEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: An utility for operating segment and device.
 * Function list: {@link #getAccessEdgeMap},
 * {@link #getAccessVlanMap},{@link #getSecuAccPortVlanInfos}
 * {@link #updateSegmentsStatus},{@link #getEdgeAccVlanList}.
 */
public enum SegmentDeviceUtil {
    /**
     * The single constant makes the enum a singleton; callers reach every method through INSTANCE.
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(SegmentDeviceUtil.class);

    /**
     * Page size for port VLAN queries: page n starts at offset n * 50, so page 2 covers records
     * 100 to 149.
     */
    private static final int GET_DEVS_50 = 50;

    /**
     * The function to get port info and vlan info map.
     *
     * @param gid The user gid.
     * @param pageIndex The page index.
     * @param vn The vn whoese device is to get.
     * @param segments The segments of the vn.
     * @param isAll Whether to always collect dynamic voice vlans.
     * @return A map of device id and vlan set.
     * @throws BaseException If any module has exception.
     */
    public Map<String, Set<Integer>> getAccessVlanMap(String gid, Integer pageIndex, VirtualNetWork vn,
            List<Segment> segments, boolean isAll) throws BaseException {
        // The RPC is always asked with isAll false; this method's isAll only forces the dynamic
        // voice VLAN check during grouping.
        List<PortVlanInfo> portInfos = getSecuAccPortVlanInfos(gid, pageIndex, vn.getVnId(), false);
        LOG.info("getAccessVlanMap: {}", portInfos);
        if (CollectionUtil.isCollectionEmpty(portInfos)) {
            LOG.info("Get access vlan map for no port infos.");
            // An empty result makes getEdgeAccVlanList stop and return null.
            return new HashMap<>(0);
        }
        Map<String, Set<Integer>> accessVlanMap = collectVlansGrpByAccessDev(segments, portInfos, vn.getType(), isAll);
        LOG.info("getAccessVlanMap: {}", accessVlanMap);
        return accessVlanMap;
    }

    /**
     * Adds VLANs to a set per device id for every port record: dynamic segment VLANs for dynamic
     * or unnamed ports, dynamic voice VLANs for ports with a voice type, plus the port's own
     * static, voice and tagged VLANs. It throws when a port needs a kind of segment the VN lacks.
     */
    private Map<String, Set<Integer>> collectVlansGrpByAccessDev(List<Segment> segments,
            List<PortVlanInfo> portInfos, VNType type, boolean isAll) throws BaseException {
        // For a DEFAULT-type VN every segment's VLAN counts as dynamic whatever its VLAN type;
        // otherwise only VLANPOOL and DYNAMICVLAN segments do.
        List<Integer> dynamicVlans = segments.stream().filter(seg -> SubnetVlanType.VLANPOOL.equals(seg.getVlanType())
                || SubnetVlanType.DYNAMICVLAN.equals(seg.getVlanType())
                || VNType.DEFAULT.equals(type)).map(Segment::getVlan).collect(Collectors.toList());
        List<Integer> dynVoiceVlans = segments.stream().filter(seg -> SubnetVlanType.DYNVOICEVLAN.equals(
                seg.getVlanType())).map(Segment::getVlan).collect(Collectors.toList());
        // The voice check runs when the VN has dynamic voice segments or when isAll forces it;
        // with isAll true and no such segment, any port that carries a voice type raises an error.
        boolean isNeedCheckDynVoice = !CollectionUtil.isCollectionEmpty(dynVoiceVlans) || isAll;
        Map<String, Set<Integer>> accessVlanMap = new HashMap<>();
        for (PortVlanInfo info : portInfos) {
            // Every device gets a set, even if nothing is added to it, so a device whose ports
            // yield no VLANs still appears with an empty set; getEdgeAccVlanList treats those as
            // devices to delete.
            if (!accessVlanMap.containsKey(info.getDevId())) {
                accessVlanMap.put(info.getDevId(), new HashSet<>());
            }
            Set<Integer> vlans = accessVlanMap.get(info.getDevId());
            // Ports with a blank name also receive the dynamic VLANs, but the
            // missing-dynamic-subnet error is raised only for DynamicVlan ports; a blank-named
            // static port with no dynamic segments simply gets nothing from this branch.
            if (VlanType.DynamicVlan.equals(info.getVlanType())
                    || StringUtil.isTrimStrEmpty(info.getPortName())) {
                if (dynamicVlans.isEmpty() && VlanType.DynamicVlan.equals(info.getVlanType())) {
                    throw new BusinessException("virtualnetwork.validator.create.wireless.or.dynamic.port.need."
                            + "dynamic.subnet.0x014d0c05");
                }
                vlans.addAll(dynamicVlans);
            }
            if (isNeedCheckDynVoice && null != info.getVoiceType()) {
                if (dynVoiceVlans.isEmpty()) {
                    throw new BusinessException("virtualnetwork.validator.segment.dy.cited.by.security.access."
                            + "0x014d0610");
                }
                vlans.addAll(dynVoiceVlans);
            }
            // Duplicates collapse in the set: static VLAN 10 plus tagged VLANs [10, 20] give {10,
            // 20}.
            Optional.ofNullable(info.getStaticVlan()).ifPresent(vlans::add);
            Optional.ofNullable(info.getVoiceVlan()).ifPresent(vlans::add);
            if (!CollectionUtil.isCollectionEmpty(info.getTaggedVlans())) {
                vlans.addAll(info.getTaggedVlans());
            }
        }
        return accessVlanMap;
    }

    /**
     * Get all access edge vlan map and vlanset map.
     *
     * @param gid The user gid.
     * @param pageIndex The page index.
     * @param vn The vn whoese device is to get.
     * @param segments The segments of the vn.
     * @param isAll Whether to always collect dynamic voice vlans.
     * @return The access vlan info list.
     * @throws BaseException If any module has exception.
     */
    public List<VNDeviceFromEntity> getEdgeAccVlanList(String gid, Integer pageIndex, VirtualNetWork vn,
            List<Segment> segments, boolean isAll) throws BaseException {
        Map<String, Set<Integer>> accessVlanMap = getAccessVlanMap(gid, pageIndex, vn, segments, isAll);
        if (CollectionUtil.isMapEmpty(accessVlanMap)) {
            LOG.info("Get edge vlan map end for no access vlan map.");
            // Returns null rather than an empty list when there are no port records, so callers
            // must check for null.
            return null;
        }
        // Devices with an empty VLAN set go to the delete group; all others go to the update
        // group.
        Set<String> delDeviceIds = new HashSet<>();
        Set<String> uptDeviceIds = new HashSet<>();
        for (Map.Entry<String, Set<Integer>> entry : accessVlanMap.entrySet()) {
            if (entry.getValue().isEmpty()) {
                delDeviceIds.add(entry.getKey());
            } else {
                uptDeviceIds.add(entry.getKey());
            }
        }
        // The gid reaches getAccessEdgeMap only when pageIndex is null, so topology link
        // references are registered only for unpaged calls. The database lookup of deleted
        // devices' previous gateways uses gid in both cases.
        Map<String, String> accEdgeMap = getAccessEdgeMap(null != pageIndex ? null : gid, vn, uptDeviceIds,
                delDeviceIds, getDelAccEdgeFrom(gid, vn.getVnId(), delDeviceIds));
        List<VNDeviceFromEntity> vnDeviceFroms = new ArrayList<>();
        // A deleted device gets a null gateway here, because parseAcc2GatewayMap keeps only
        // devices from the update group.
        for (Map.Entry<String, Set<Integer>> entry : accessVlanMap.entrySet()) {
            vnDeviceFroms.add(
                new VNDeviceFromEntity(accEdgeMap.get(entry.getKey()), entry.getKey(), entry.getValue(), vn.getVnId()));
        }
        return vnDeviceFroms;
    }

    /**
     * Two-step lookup. It finds the stored records for this VN whose from-device is a deleted
     * access device, then loads all stored records for the devices those records point to. It
     * returns their from-device ids, that is, every access device still recorded under the same
     * devices, so that their paths are searched again.
     */
    private List<String> getDelAccEdgeFrom(String gid, String vnId, Set<String> delDeviceIds) throws DataAccessException {
        if (delDeviceIds.isEmpty()) {
            return new ArrayList<>();
        }
        VNDeviceFromDao vnDeviceFromDao = new VNDeviceFromDao(gid);
        List<VNDeviceFromEntity> vnDeviceFromDels = vnDeviceFromDao.queryByFDeviceIds(delDeviceIds, vnId);
        if (CollectionUtil.isCollectionEmpty(vnDeviceFromDels)) {
            return new ArrayList<>();
        }
        // distinct avoids querying the same device id twice; duplicates in the returned list are
        // removed later by the set in getAccessEdgeMap.
        List<VNDeviceFromEntity> vnDeviceFromOlds = vnDeviceFromDao.queryByDeviceIds(
            vnDeviceFromDels.stream().map(VNDeviceFromEntity::getDeviceId).distinct().collect(Collectors.toList()),
            vnId);
        return vnDeviceFromOlds.stream().map(VNDeviceFromEntity::getFromDeviceId).collect(Collectors.toList());
    }

    /**
     * Get all port vlan info.
     *
     * @param gid The user gid.
     * @param pageIndex The page index.
     * @param vnId The vn id.
     * @param isAll The flag of wireless or all ports.
     * @return The port info list.
     * @throws BaseException If any module has exception.
     */
    public List<PortVlanInfo> getSecuAccPortVlanInfos(String gid, Integer pageIndex, String vnId, boolean isAll)
            throws BaseException {
        // Blocks on future.get() until the RPC completes, so the call is synchronous for the
        // caller.
        LOG.info("Begin to get security access port vlan info. gid = {}, vnId = {}", gid, vnId);
        try {
            GetPortVlanInfoInputBuilder inputBuilder = new GetPortVlanInfoInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setVnId(vnId);
            inputBuilder.setIsAll(isAll);

            // 加入分页控制
            if (pageIndex != null) {
                // A null pageIndex sets neither offset nor limit, so the request is unpaged.
                inputBuilder.setOffset(pageIndex * GET_DEVS_50);
                inputBuilder.setLimit(GET_DEVS_50);
            }
            Future<RpcResult<GetPortVlanInfoOutput>> future =
                    VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcCampusFabricSecuaccCmptService.class)
                            .getPortVlanInfo(inputBuilder.build());
            RpcResult<GetPortVlanInfoOutput> rpcResult = future.get();
            // An unsuccessful result, a null result and an interrupted or failed future are all
            // reported as the same BusinessException.
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                LOG.error("Get access port info fail. vnId = {}", vnId);
                throw new BusinessException("publicinfocode.data.not.exist.0x00c80014");
            }
            return rpcResult.getResult().getPortVlanInfo();
        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Get access port info fail. vnId = {}", vnId);
            throw new BusinessException("publicinfocode.data.not.exist.0x00c80014");
        }
    }

    /**
     * Get all access edge map.
     *
     * @param gid The user gid.
     * @param vn To get topo path information.
     * @param accessList The access list.
     * @param delDeviceIds The delete device ids.
     * @param delAccFrom The delete device from info.
     * @return The access and its edge map.
     * @throws BaseException If any module has exception.
     */
    public Map<String, String> getAccessEdgeMap(String gid, VirtualNetWork vn,
            Set<String> accessList, Set<String> delDeviceIds, List<String> delAccFrom) throws BaseException {
        // With no devices to update and none to delete there is nothing to search, so no topology
        // query or link registration happens.
        if (CollectionUtil.isCollectionEmpty(accessList) && CollectionUtil.isCollectionEmpty(delDeviceIds)) {
            return new HashMap<>();
        }
        String fabricId = vn.getFabric().getFabricId();
        // VLAN networks treat only border devices as gateways; other network types accept edge and
        // border devices.
        List<DeviceRoleEnum> queryRole = NetworkTypeUtil.isVlanNet(vn.getNetworkType())
                ? Collections.singletonList(DeviceRoleEnum.BORDER)
                : Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.BORDER);
        List<FabricDeviceEntity> allGatewayDevs =
                VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, null, queryRole);
        if (CollectionUtil.isCollectionEmpty(allGatewayDevs)) {
            // A fabric without gateway devices cannot give any access device an upstream path, so
            // the request is rejected.
            throw new BusinessException("virtualnetwork.validator.vn.link.exception.in.vn.0x014d060f");
        }
        // The extra devices from delAccFrom are searched and registered, but the returned map
        // keeps only devices from accessList.
        Set<String> allRelatedAcc = new HashSet<>(accessList);
        allRelatedAcc.addAll(delAccFrom);
        Set<String> gatewayList = allGatewayDevs.stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
        Map<String, List<TopoLinkInfo>> accLinks = SpringBeanFactory.getBean(ITopoManagerService.class)
                .searchAccUpstreamPath(fabricId, new ArrayList<>(allRelatedAcc), gatewayList::contains, false);
        // Validation runs on every path found, including those of the extra devices from
        // delAccFrom.
        validateAccLink(accLinks, allGatewayDevs, NetworkTypeUtil.isVlanNet(vn.getNetworkType()), fabricId);
        // Registration is skipped for a blank gid, which is how paged calls from
        // getEdgeAccVlanList avoid it.
        if (!StringUtil.isTrimStrEmpty(gid)) {
            TopoLinkRefUtil.registerLinkRef(gid, vn, accLinks, delDeviceIds);
        }
        return parseAcc2GatewayMap(accLinks, accessList, gatewayList);
    }

    /**
     * Get all access edge map.
     *
     * @param vn To get topo path information.
     * @param accessList The access list.
     * @return The access and its edge map.
     * @throws BaseException If any module has exception.
     */
    public Map<String, String> getAccessEdgeMap(VNEntity vn, List<String> accessList) throws BaseException {
        // This overload has no empty-input shortcut and does no path validation or link
        // registration; it passes true instead of false as the last search argument.
        String fabricId = vn.getFabricId();
        List<DeviceRoleEnum> queryRole = NetworkTypeUtil.isVlanNet(vn.getNetworkType())
                ? Collections.singletonList(DeviceRoleEnum.BORDER)
                : Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.BORDER);
        List<FabricDeviceEntity> allGatewayDevs =
                VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, null, queryRole);
        if (CollectionUtil.isCollectionEmpty(allGatewayDevs)) {
            throw new BusinessException("virtualnetwork.validator.vn.link.exception.in.vn.0x014d060f");
        }
        Set<String> gatewayList = allGatewayDevs.stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
        Map<String, List<TopoLinkInfo>> accLinks = SpringBeanFactory.getBean(ITopoManagerService.class)
                .searchAccUpstreamPath(fabricId, accessList, gatewayList::contains, true);
        return parseAcc2GatewayMap(accLinks, new HashSet<>(accessList), gatewayList);
    }

    /**
     * Maps each access device in accessList to a gateway found on its path. A device with an empty
     * path maps to itself. When several links on a path end at a gateway, the last one in list
     * order wins, because each later match overwrites the entry.
     */
    private Map<String, String> parseAcc2GatewayMap(Map<String, List<TopoLinkInfo>> accLinks,
            Set<String> accessList, Set<String> gatewayList) {
        Map<String, String> accEdgeMap = new HashMap<>();
        for (Map.Entry<String, List<TopoLinkInfo>> accLink : accLinks.entrySet()) {
            if (!accessList.contains(accLink.getKey())) {
                continue;
            }
            if (CollectionUtil.isCollectionEmpty(accLink.getValue())) {
                accEdgeMap.put(accLink.getKey(), accLink.getKey());
                continue;
            }
            for (TopoLinkInfo link : accLink.getValue()) {
                if (gatewayList.contains(link.getRightResourceId())) {
                    accEdgeMap.put(accLink.getKey(), link.getRightResourceId());
                }
            }
        }
        LOG.info("Get all access edge map end. accEdgeMap = {}", accEdgeMap);
        return accEdgeMap;
    }

    /**
     * Rejects access devices whose upstream path touches no edge device. For VLAN networks the
     * gateways are borders only, so edge devices are queried separately; otherwise they are
     * filtered from the gateway list.
     */
    private void validateAccLink(Map<String, List<TopoLinkInfo>> accLinks,
            List<FabricDeviceEntity> allGatewayDevs, boolean isVlanNet, String fabricId) throws ValidatorException {
        if (CollectionUtil.isMapEmpty(accLinks)) {
            return;
        }
        Set<String> edgeDevice = isVlanNet
                ? VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, null,
                        Collections.singletonList(DeviceRoleEnum.EDGE))
                .stream().map(FabricBaseEntity::getId).collect(Collectors.toSet())
                : allGatewayDevs.stream().filter(dev -> dev.getRole().equals(DeviceRoleEnum.EDGE))
                .map(FabricBaseEntity::getId).collect(Collectors.toSet());

        List<String> accessToCoreList = new ArrayList<>();
        accLinks.forEach((access, links) -> {
            boolean isContainEdge = false;
            for (TopoLinkInfo link : links) {
                // A link counts when either end is an edge device, whatever its direction.
                if (edgeDevice.contains(link.getLeftResourceId()) || edgeDevice.contains(link.getRightResourceId())) {
                    isContainEdge = true;
                    break;
                }
            }
            // Devices with an empty path are not reported, which matches parseAcc2GatewayMap
            // mapping them to themselves.
            if (!isContainEdge && !CollectionUtil.isCollectionEmpty(links)) {
                accessToCoreList.add(access);
            }
        });
        if (!CollectionUtil.isCollectionEmpty(accessToCoreList)) {
            // The offending devices are reported by name, looked up with no role filter.
            List<String> accessName = VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, accessToCoreList, null).stream()
                    .map(FabricBaseEntity::getName).collect(Collectors.toList());
            throw new ValidatorException("virtualnetwork.validator.vn.link.access.to.core.exception.0x024d060a",
                    new String[] {accessName.toString()});
        }
    }

    /**
     * update the segments of the vn into deploying.
     *
     * @param gid The user gid.
     * @param vn Whose segments is to update.
     * @param deployedVn The deployed vn.
     * @param oldDevices The old device of vn.
     * @param vnDevices The new device of vn.
     * @throws BaseException If any module has exception.
     */
    public void updateSegmentsStatus(String gid, VirtualNetWork vn, VirtualNetWork deployedVn,
            List<VNDeviceEntity> oldDevices, List<VNDeviceEntity> vnDevices) throws BaseException {
        LOG.info("Begin to update segments status, oldDevices = {}, vnDevices = {}.", oldDevices, vnDevices);
        // Groups both device lists by segment id; a segment with no devices is absent from a map,
        // so get returns null for it.
        Map<String, List<VNDeviceEntity>> lastVnDevicesMap = getVnDeviceMap(oldDevices);
        Map<String, List<VNDeviceEntity>> newVnDevicesMap = getVnDeviceMap(vnDevices);
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
        List<String> segmentIdList = new ArrayList<>();
        for (Map.Entry<String, Segment> entry : vn.getSubnet().getSegments().entrySet()) {
            List<VNDeviceEntity> lstDevices = lastVnDevicesMap.get(entry.getKey());
            List<VNDeviceEntity> newDevices = newVnDevicesMap.get(entry.getKey());
            if (CollectionUtil.isCollectionEmpty(lstDevices) && CollectionUtil.isCollectionEmpty(newDevices)) {
                continue;
            }
            // tag is true when exactly one side has devices. For example, old [] and new [A] give
            // true, so the segment is marked.
            boolean tag = CollectionUtil.isCollectionEmpty(lstDevices) ^ CollectionUtil.isCollectionEmpty(newDevices);
            // With both sides non-empty, the segment is marked if the sizes differ, if removeAll
            // removes nothing, or if old devices are left after removal. For example, old [A, B]
            // and new [A, C] leave [B], so the segment is marked. removeAll changes only the
            // grouped list built here, and it relies on VNDeviceEntity.equals.
            if (tag || lstDevices.size() != newDevices.size() || !lstDevices.removeAll(newDevices)
                    || !CollectionUtil.isCollectionEmpty(lstDevices)) {
                segmentIdList.add(entry.getKey());
            } else if (deployedVn != null && deployedVn.getSubnet().getSegments().containsKey(entry.getKey())
                    && checkSegmentChanged(deployedVn.getSubnet().getSegments().get(entry.getKey()), entry.getValue())) {
                segmentIdList.add(entry.getKey());
            }
        }

        // All marked segments are written in one call with the to-deploy message key.
        segmentDao.updateStatus(segmentIdList, "virtualnetwork.validator.service.to.deploy.0x024d0a12",
                StatusType.DEPLOYING);
        LOG.info("Need to update status segments = {}.", segmentIdList);
    }

    private boolean checkSegmentChanged(Segment newSegment, Segment oldSegment) {
        // The call site passes the deployed segment as newSegment and the current one as
        // oldSegment; only the descriptions are compared with a symmetric check.
        return !StringUtil.equal(newSegment.getDescp(), oldSegment.getDescp()) || !newSegment.isSegEqual(oldSegment);
    }

    private Map<String, List<VNDeviceEntity>> getVnDeviceMap(List<VNDeviceEntity> vnDevices) {
        if (!CollectionUtil.isCollectionEmpty(vnDevices)) {
            return vnDevices.stream().collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
        }
        return new HashMap<>();
    }
}
