/*
 * Works out which devices each segment of a virtual network reaches, for multicast handling.
 * getSegAccessDeviceSet reads every port VLAN record of the network over RPC. It asks the topology
 * service for the devices at both ends of each access device's upstream links. It groups devices
 * by static and tagged VLAN, and collects the devices with dynamic VLAN ports separately.
 * mergeSegDeviceResult then builds a device set per segment according to the segment's VLAN type
 * and strips every device that the VN device table lists for those segments. getSegment is an
 * independent segment query through ISegmentService.
 */
package com.huawei.campus.fabric.virtual.network.service.util.multicast;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.ISegmentService;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ObjInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
 * 组播服务调用方法
 */
public final class MulticastHandlerUtil {
    private static final Logger log = LoggerFactory.getLogger(MulticastHandlerUtil.class);

    private MulticastHandlerUtil() {
    }

    /**
     * 获取网段信息
     *
     * @param vnId vnid
     * @param tenantId 租户id
     * @return 网段信息
     * @throws BaseException exception
     */
    public static SubnetDto getSegment(String vnId, String tenantId) throws BaseException {
        ISegmentService segmentService = SpringBeanFactory.getBean(ISegmentService.class);

        SubnetDto queryDto = new SubnetDto();
        ObjInfo vnInfo = new ObjInfo();
        vnInfo.setId(vnId);
        queryDto.setVirtualNetwork(vnInfo);
        // The query carries only the virtual network id, with the tenant id passed alongside.
        return segmentService.getSegments(queryDto, tenantId);
    }

    /**
     * 找到网段在哪些设备上（已排除核心和边缘设备）
     *
     * @param vnId vnId
     * @param gid gid
     * @param vlanSegmentMap vlan和网段的映射类
     * @return 网段在哪些设备上
     * @throws BaseException exception
     */
    public static Map<String, Set<String>> getSegAccessDeviceSet(String vnId, String gid,
                                                                 Map<Integer, SegmentDto> vlanSegmentMap)
            throws BaseException {
        // A failed RPC is thrown here, so no segment is mapped to devices from a missing answer.
        List<PortVlanInfo> portVlanInfos = getPortVlanInfos(vnId, gid);

        // Device ids keep the RPC order, and a device with several ports appears several times in
        // this list.
        List<String> allAccessList = portVlanInfos.stream().map(PortVlanInfo::getDevId).collect(Collectors.toList());
        // 接入设备和上行设备之间对应关系
        Map<String, Set<String>> deviceAccessMap = getUpstreamDevice(allAccessList, vnId);

        // vlan对应设备列表
        Map<Integer, Set<String>> vlanDeviceMap = new HashMap<>();
        // 动态vlan接入的设备列表
        Set<String> dynamicDeviceList = new HashSet<>();
        // Both collections start empty and are filled in place by this call.
        handlePortVlanInfo(portVlanInfos, vlanDeviceMap, dynamicDeviceList);
        log.info("vlanDeviceMap :{}, dynamicDevice:{} ", vlanDeviceMap, dynamicDeviceList);
        // 合并为segment和设备的新map
        return mergeSegDeviceResult(vlanSegmentMap, deviceAccessMap, vlanDeviceMap, dynamicDeviceList);
    }

    /***
     * 拿到vnid和gid下存在的虚接
     *
     * @param vnId vn实例
     * @param gid gid
     * @return list
     * @throws BaseException the query failed or was interrupted
     */
    public static List<PortVlanInfo> getPortVlanInfos(String vnId, String gid) throws BaseException {
        try {
            GetPortVlanInfoInputBuilder inputBuilder = new GetPortVlanInfoInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setVnId(vnId);
            // The isAll flag is the only difference from the otherwise identical request in
            // MgrServerConnUtil.getPortVlanInfo.
            inputBuilder.setIsAll(true);
            Future<RpcResult<GetPortVlanInfoOutput>> future = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcCampusFabricSecuaccCmptService.class)
                    .getPortVlanInfo(inputBuilder.build());
            RpcResult<GetPortVlanInfoOutput> rpcResult = future.get();
            if (null == rpcResult || !rpcResult.isSuccessful() || null == rpcResult.getResult()) {
                log.error("Get access port info fail. vnId : {}", vnId);
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return rpcResult.getResult().getPortVlanInfo();
        } catch (InterruptedException | ExecutionException e) {
            log.error("Get access port info fail. vnId = {}", vnId);
            // The interrupt flag is restored before conversion, so code further up the stack can
            // still see that the thread was interrupted.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * Sorts each record by VLAN type. Static VLAN ports register both their static VLAN and their
     * tagged VLANs. Dynamic VLAN ports only add the device to the dynamic set, and their tagged
     * VLANs are ignored. Any other or null type registers only the tagged VLANs.
     */
    private static void handlePortVlanInfo(List<PortVlanInfo> portVlanInfos, Map<Integer, Set<String>> vlanDeviceMap,
            Set<String> dynamicDeviceList) {
        for (PortVlanInfo portVlanInfo : portVlanInfos) {
            if (Objects.equals(portVlanInfo.getVlanType(), VlanType.StaticVlan)) {
                staticVlanCondition(vlanDeviceMap, portVlanInfo);
            } else if (Objects.equals(portVlanInfo.getVlanType(), VlanType.DynamicVlan)) {
                dynamicDeviceList.add(portVlanInfo.getDevId());
            } else {
                taggedVlanToMap(vlanDeviceMap, portVlanInfo);
            }
        }
    }

    /**
     * Example: device D1 with static VLAN 10 and tagged VLANs [20, 30] leaves {10: {D1}, 20: {D1},
     * 30: {D1}}. Because the values are sets, a device seen on several ports of one VLAN is stored
     * once.
     */
    private static void staticVlanCondition(Map<Integer, Set<String>> vlanDeviceMap, PortVlanInfo portVlanInfo) {
        if (!vlanDeviceMap.containsKey(portVlanInfo.getStaticVlan())) {
            vlanDeviceMap.put(portVlanInfo.getStaticVlan(), new HashSet<>());
        }
        vlanDeviceMap.get(portVlanInfo.getStaticVlan()).add(portVlanInfo.getDevId());
        taggedVlanToMap(vlanDeviceMap, portVlanInfo);
    }

    /**
     * A null or empty tagged list adds nothing, and the map entry is created on first use of each
     * VLAN.
     */
    private static void taggedVlanToMap(Map<Integer, Set<String>> vlanDeviceMap, PortVlanInfo portVlanInfo) {
        if (!CollectionUtil.isCollectionEmpty(portVlanInfo.getTaggedVlans())) {
            for (Integer tagVlan : portVlanInfo.getTaggedVlans()) {
                if (!vlanDeviceMap.containsKey(tagVlan)) {
                    vlanDeviceMap.put(tagVlan, new HashSet<>());
                }
                vlanDeviceMap.get(tagVlan).add(portVlanInfo.getDevId());
            }
        }
    }

    /**
     * Every entry of vlanSegmentMap creates a set for its segment id, even if that set ends up
     * empty. Several VLAN keys may point at one segment, and their devices are then unioned.
     * DYNAMICVLAN and VLANPOOL segments receive every dynamic VLAN device of the network, whatever
     * their VLAN. STATICVLAN segments receive devices by VLAN, and any other type keeps an empty
     * set. getVlanType() must not be null, since equals is called on it.
     */
    private static Map<String, Set<String>> mergeSegDeviceResult(Map<Integer, SegmentDto> vlanSegmentMap,
            Map<String, Set<String>> deviceAccessMap,
            Map<Integer, Set<String>> vlanDeviceMap,
            Set<String> dynamicDeviceList) throws BaseException {
        Map<String, Set<String>> segmentDeviceMap = new HashMap<>();
        for (Map.Entry<Integer, SegmentDto> segEntry : vlanSegmentMap.entrySet()) {
            if (!segmentDeviceMap.containsKey(segEntry.getValue().getSegmentId())) {
                segmentDeviceMap.put(segEntry.getValue().getSegmentId(), new HashSet<>());
            }
            if (segEntry.getValue().getVlanType().equals(SubnetVlanType.DYNAMICVLAN)
                    || segEntry.getValue().getVlanType().equals(SubnetVlanType.VLANPOOL)) {
                segmentDeviceMap.get(segEntry.getValue().getSegmentId()).addAll(dynamicDeviceList);
            } else if (segEntry.getValue().getVlanType().equals(SubnetVlanType.STATICVLAN)) {
                mergeStaticSubnet(deviceAccessMap, vlanDeviceMap, segmentDeviceMap, segEntry);
            }
        }
        removeCoreAndEdge(segmentDeviceMap, vlanSegmentMap);
        log.info("mergeSegDeviceResult : {}", segmentDeviceMap);
        return segmentDeviceMap;
    }

    private static void mergeStaticSubnet(Map<String, Set<String>> deviceAccessMap,
                                   Map<Integer, Set<String>> vlanDeviceMap,
                                   Map<String, Set<String>> segmentDeviceMap,
                                   Map.Entry<Integer, SegmentDto> segEntry) {
        // The lookup uses the segment's own VLAN value rather than the map key of the entry.
        Set<String> deviceSets = vlanDeviceMap.get(segEntry.getValue().getVlan());
        // Copying the set keeps the upstream devices added below out of vlanDeviceMap.
        Set<String> temp = new HashSet<>(Optional.ofNullable(deviceSets).orElseGet(HashSet::new));
        if (!CollectionUtil.isCollectionEmpty(deviceSets)) {
            for (String accessDevice : deviceSets) {
                // Example: VLAN 10 maps to {A1}, and A1's upstream links end at S1 and S2, so the
                // segment gains {A1, S1, S2}. An access device that the topology answer does not
                // cover adds nothing.
                temp.addAll(Optional.ofNullable(deviceAccessMap.get(accessDevice)).orElseGet(HashSet::new));
            }
        }
        segmentDeviceMap.get(segEntry.getValue().getSegmentId()).addAll(temp);
    }

    /**
     * Looks up the VN device records of all segment ids at once. Every device found is removed
     * from every segment's set, not only from the segment it was recorded for. Removal happens in
     * place on the map built by mergeSegDeviceResult.
     */
    private static void removeCoreAndEdge(Map<String, Set<String>> segmentDeviceMap,
            Map<Integer, SegmentDto> vlanSegmentMap) throws BaseException {
        log.info("before remove map is {}", segmentDeviceMap);
        List<String> segmentIds = vlanSegmentMap.values().stream().map(SegmentDto::getSegmentId)
                .collect(Collectors.toList());
        VNDeviceDao vnDeviceDao = new VNDeviceDao();
        List<VNDeviceEntity> deviceEntities = vnDeviceDao.queryBySegmentIds(segmentIds);
        if (!CollectionUtil.isCollectionEmpty(deviceEntities)) {
            Set<String> coreEdgeIds = deviceEntities.stream().map(VNDeviceEntity::getDeviceId)
                    .collect(Collectors.toSet());
            segmentDeviceMap.forEach((key, value) -> value.removeAll(coreEdgeIds));
        }
    }

    /**
     * 查询接入设备上行链路两端的设备
     *
     * @param accDeviceIds 接入设备id列表
     * @param vnId vn网络实例
     * @return 接入设备和上行链路两端设备的映射
     * @throws BaseException 异常信息
     */
    private static Map<String, Set<String>> getUpstreamDevice(List<String> accDeviceIds, String vnId)
            throws BaseException {
        // The result is keyed by the access device ids the topology service returns. For each one,
        // the left and right node ids of all its upstream links are merged into a single set. For
        // example, a link with left node X and right node Y contributes {X, Y}.
        ITopoManagerService topoService = SpringBeanFactory.getBean(ITopoManagerService.class);
        Map<String, List<LinkPortInfo>> deviceLinkMap = topoService.queryUpstreamLinkByAcc(accDeviceIds, vnId);
        log.info("queryUpstreamLinkByAcc result is :{}", deviceLinkMap);
        Map<String, Set<String>> result = new HashMap<>();
        for (Map.Entry<String, List<LinkPortInfo>> entry : deviceLinkMap.entrySet()) {
            if (!result.containsKey(entry.getKey())) {
                result.put(entry.getKey(), new HashSet<>());
            }
            result.get(entry.getKey()).addAll(entry.getValue().stream().map(LinkPortInfo::getLeftNodeId)
                .collect(Collectors.toList()));
            result.get(entry.getKey()).addAll(entry.getValue().stream().map(LinkPortInfo::getRightNodeId)
                .collect(Collectors.toList()));
        }
        log.info("getUpstreamDevice result is :{}", result);
        return result;
    }
}
