/*
 * Drives BGP configuration for the VXLAN devices of a fabric. processBgpConfig4FabricDevice loads
 * the fabric's current border and edge devices, reduces the previous device list to VXLAN-role
 * devices, and hands both to the handler singleton for the operation type. The other helpers are
 * used to build BgpConfigration objects: initBgpConfig copies device identity and loopback data,
 * bgpPeerProcess and routePolicyPeerProcess fill peer lists depending on whether the device is a
 * route reflector, refreshBgpConfigFabricInfo stamps fabric-wide settings, and
 * getQueryLoopbackInput picks VXLAN devices still lacking a VTEP IP or loopback mask.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpPeerIp;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.AddDcnDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.NearestBorderProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.ReDeployProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.RemoveDcnDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.RouterReflectorProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.SourceInterfaceProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.bgpoper.UpdateFabricProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BgpOrchConfigProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpOrchConfigProcess.class);

    private BgpOrchConfigProcess() {
    }

    /**
     * Does nothing when the process model has no fabric entity or no operation type. The new list
     * comes from the DAO scoped to the model's gid and filtered to the fabric's border and edge
     * devices; the old list is the caller's snapshot filtered by getDcnDeviceInFabric.
     */
    public static void processBgpConfig4FabricDevice(FabricProcessModel processModel,
        FabricDto fabricDto, List<FabricDeviceEntity> oldEntityList) throws BaseException {
        if (null == processModel.getFabricEntity() || null == processModel.getOperType()) {
            return;
        }
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(processModel.getFabricEntity().getId());
        inputCondition.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        List<FabricDeviceEntity> newDcnDeviceList = new FabricDeviceDao(processModel.getGid())
            .queryFabricDevs(inputCondition);
        List<FabricDeviceEntity> oldDcnDeviceList = getDcnDeviceInFabric(oldEntityList);
        LOGGER.info("start process bgp config, fabricId={}, bgpFabricOperType={}, oldEntityList={}",
            processModel.getFabricEntity().getId(), processModel.getOperType(), oldDcnDeviceList);
        // Operation types not listed here fall through to default and change nothing; pairs of
        // cases share the add-node and remove-node handlers.
        switch (processModel.getOperType()) {
            case ADD_DEVICE_TO_FABRIC:
            case SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC:
                AddDcnDeviceProcess.INSTANCE.processBgpConfig4AddNode(processModel,
                    oldDcnDeviceList, newDcnDeviceList);
                break;
            case REMOVE_DEVICE_FROM_FABRIC:
            case SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC:
                RemoveDcnDeviceProcess.INSTANCE.processBgpConfig4RemoveNode(processModel,
                    oldDcnDeviceList, newDcnDeviceList);
                break;
            case SET_ROUTER_REFLECT_IN_FABRIC:
                RouterReflectorProcess.INSTANCE.processBgpConfig4SetRouterReflector(processModel,
                    oldDcnDeviceList, newDcnDeviceList);
                break;
            case SET_BGP_SOURCE_INTERFACE_IN_FABRIC:
                SourceInterfaceProcess.INSTANCE.processBgpConfig4SetBgpSourceInterface(processModel,
                    oldDcnDeviceList, newDcnDeviceList);
                break;
            case UPDATE_FABRIC_PROPERTY:
                UpdateFabricProcess.INSTANCE.processBgpConfig4UpdateFabricProperty(fabricDto,
                    processModel, newDcnDeviceList);
                break;
            case SET_NEAREST_BORDER:
                // The changed devices come from the task context map for this gid and task service
                // ID; the entry must be present and be a FabricDeviceEntity array, or the cast or
                // Arrays.asList fails. This branch passes that list instead of the freshly queried
                // devices.
                FabricDeviceEntity[] modifyEntityArray = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(processModel.getGid(), processModel.getTaskServiceId()).get("fabricmanager_fabric_set_nearest_border_list");
                List<FabricDeviceEntity> modifyEntityList = Arrays.asList(modifyEntityArray);
                NearestBorderProcess.INSTANCE.processBgpConfig4SetNearestBorder(processModel, oldDcnDeviceList, modifyEntityList);
                break;

            case RE_DEPLOY_BGP_CONFIG:
                // A redeploy works only from the current device list; the old snapshot is not
                // passed.
                ReDeployProcess.INSTANCE.processBgpConfig4Redeploy(processModel,
                    newDcnDeviceList);
                break;

            default:
                break;
        }
    }

    /**
     * Applies the fabric's settings to every config: service ID is "BGP_" plus the fabric ID, and
     * the VTEP-from-BGP flag is the inverse of L3 route enable. The AS number string is parsed
     * with Long.parseLong, so a non-numeric value throws NumberFormatException. Configs already
     * marked as RR clients also get the cluster ID; e.g. with L2 isolation on in a CENTRALIZED
     * fabric the flag becomes FALSE while the cluster ID is still set. Configs whose flag is null
     * or FALSE are not touched there.
     */
    public static void refreshBgpConfigFabricInfo(FabricManagerEntity fabricEntity,
        List<BgpConfigration> bgpConfigrations) {
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            return;
        }
        for (BgpConfigration item : bgpConfigrations) {
            item.setServiceId("BGP_" + fabricEntity.getId());
            item.setAsNumber(Long.parseLong(fabricEntity.getAsNumber()));
            item.setGracefulRestart(fabricEntity.isGracefulRestart());
            item.setIsVtepFromBgp(!fabricEntity.isL3RouteEnable());
            item.setFabricName(fabricEntity.getName());
            if (Boolean.TRUE.equals(item.getPeerRRClient())) {
                item.setClusterId(fabricEntity.getClusterId());
                // no RR client peering when L2 isolation is on in a centralized fabric
                item.setPeerRRClient(
                    fabricEntity.isL2IsolateEnable() && FabricType.CENTRALIZED
                        .equals(fabricEntity.getType()) ? Boolean.FALSE : Boolean.TRUE);
            }
        }
    }

    /**
     * A device counts as route-policy when it is an EDGE with at least one nearest border;
     * getNearestBorders is only read for EDGE devices. A route-reflector device is marked as RR
     * client and peers with the RR list minus itself; any other device peers with every entry of
     * the client list. isDelPeer chooses whether that list is stored as peers to delete or to add
     * and must be non-null, since it is unboxed.
     */
    public static void bgpPeerProcess(FabricDeviceEntity entity, BgpConfigration configration,
        List<FabricDeviceEntity> rrPeerDevice, List<FabricDeviceEntity> clientPeerDevice, Boolean isDelPeer) {
        boolean isRoutePolicyDevice = DeviceRoleEnum.EDGE.equals(entity.getRole()) && entity
            .getNearestBorders().length > 0 ? true : false;
        if (Boolean.TRUE.equals(entity.getRouterReflectorEnable())) {
            configration.setPeerRRClient(Boolean.TRUE);
            List<BgpPeerIp> rrPeers = getRRPeersByEntities(rrPeerDevice, entity.getId(), isRoutePolicyDevice);
            if (isDelPeer) {
                configration.setDelPeerList(rrPeers);
            } else {
                configration.setAddPeerList(rrPeers);
            }
            LOGGER.info("rr peer, isRoutePolicyDevice = {}, id={}, peersize={}",
                isRoutePolicyDevice, entity.getId(), rrPeers.size());
        } else {
            configration.setPeerRRClient(Boolean.FALSE);
            List<BgpPeerIp> clientPeers = getClientPeersByEntities(clientPeerDevice, isRoutePolicyDevice);
            if (isDelPeer) {
                configration.setDelPeerList(clientPeers);
            } else {
                configration.setAddPeerList(clientPeers);
            }
            LOGGER.info("client peer, isRoutePolicyDevice = {}, id={}, peersize={}",
                isRoutePolicyDevice, entity.getId(), clientPeers.size());
        }
    }

    /**
     * Uses the same RR or client choice as bgpPeerProcess, but every peer carries the route-policy
     * flag and the list goes to the route-policy peer list; neither the RR client flag nor the add
     * and delete lists are touched.
     */
    public static void routePolicyPeerProcess(FabricDeviceEntity entity, BgpConfigration configration,
        List<FabricDeviceEntity> rrPeerDevice, List<FabricDeviceEntity> clientPeerDevice) {
        if (Boolean.TRUE.equals(entity.getRouterReflectorEnable())) {
            // router policy = true
            List<BgpPeerIp> rrPeers = getRRPeersByEntities(rrPeerDevice, entity.getId(), true);
            configration.setRoutePolicyPeerList(rrPeers);
        } else {
            // router policy = true
            List<BgpPeerIp> clientPeers = getClientPeersByEntities(clientPeerDevice, true);
            configration.setRoutePolicyPeerList(clientPeers);
        }
    }

    /**
     * Builds one BgpPeerIp per device from its ID, name and VTEP IP; selfId must be non-null, and
     * the matching device is skipped so a reflector never peers with itself.
     */
    private static List<BgpPeerIp> getRRPeersByEntities(List<FabricDeviceEntity> entities,
        String selfId, boolean isRoutePolicyDevice) {
        List<BgpPeerIp> bgpPeerIps = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            for (FabricDeviceEntity entity : entities) {
                if (selfId.equals(entity.getId())) {
                    continue;
                }
                BgpPeerIp bgpPeerIp = new BgpPeerIp(entity.getId(), entity.getName(),
                    entity.getVtepIp(), isRoutePolicyDevice);
                bgpPeerIps.add(bgpPeerIp);
            }
        }
        return bgpPeerIps;
    }

    /**
     * Same as getRRPeersByEntities except that no device is excluded.
     */
    private static List<BgpPeerIp> getClientPeersByEntities(List<FabricDeviceEntity> rrEntity, boolean isRoutePolicyDevice) {
        List<BgpPeerIp> bgpPeerIps = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(rrEntity)) {
            for (FabricDeviceEntity entity : rrEntity) {
                BgpPeerIp bgpPeerIp = new BgpPeerIp(entity.getId(), entity.getName(),
                    entity.getVtepIp(), isRoutePolicyDevice);
                bgpPeerIps.add(bgpPeerIp);
            }
        }
        return bgpPeerIps;
    }

    /**
     * The device's VTEP IP becomes the loopback IP address of the config. The route-policy
     * operation is set only to DELETE, and only for deleting an EDGE that has nearest borders; in
     * every other case it stays unset.
     */
    public static BgpConfigration initBgpConfig(FabricDeviceEntity entity, BgpOperTypeEnum operType) {
        BgpConfigration configration = new BgpConfigration();
        configration.setOperType(operType);
        configration.setTenantId(entity.getTenantId());
        configration.setFabricId(entity.getFabricId());
        configration.setSiteId(entity.getSiteId());
        configration.setDeviceId(entity.getId());
        configration.setLoopback(entity.getLoopback());
        configration.setConnectInterfaceNumber(entity.getConnectInterfaceNumber());
        configration.setConnectInterfaceType(entity.getConnectInterfaceType());
        configration.setLoopbackIpAddress(entity.getVtepIp());
        configration.setLoopbackMask(entity.getLoopbackMask());
        if (BgpOperTypeEnum.DELETE.equals(operType) && DeviceRoleEnum.EDGE.equals(entity.getRole())
            && entity.getNearestBorders().length > 0) {
            configration.setRoutePolicyOper(BgpOperTypeEnum.DELETE);
        }
        return configration;
    }

    /**
     * Returns one LoopbackDetail per device that has a role, is a VXLAN-role device, and is
     * missing its VTEP IP or loopback mask; e.g. an EDGE with a VTEP IP but an empty mask is
     * included, while one with both set is not. An empty input is logged as an error and yields an
     * empty list.
     */
    public static List<LoopbackDetail> getQueryLoopbackInput(String asNumber,
        List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.error("input is null in getQueryLoopbackInput");
            return new ArrayList<>();
        }
        List<LoopbackDetail> ret = new ArrayList<>();
        for (FabricDeviceEntity entity : entityList) {
            // The null-role check runs before isVxlanRoleDevice, so that call never sees a device
            // without a role.
            if (null == entity.getRole() || !FabricDeviceUtil.isVxlanRoleDevice(entity)) {
                continue;
            }
            if (StringUtil.isStringEmpty(entity.getVtepIp())
                || StringUtil.isStringEmpty(entity.getLoopbackMask())) {
                ret.add(new LoopbackDetail(entity, asNumber));
            }
        }
        return ret;
    }

    /**
     * Keeps only VXLAN-role devices, in input order; an empty input gives a new empty list.
     */
    public static List<FabricDeviceEntity> getDcnDeviceInFabric(List<FabricDeviceEntity> entityList) {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return new ArrayList<>();
        }
        return entityList.stream().filter(dev -> FabricDeviceUtil.isVxlanRoleDevice(dev))
            .collect(Collectors.toList());
    }
}
