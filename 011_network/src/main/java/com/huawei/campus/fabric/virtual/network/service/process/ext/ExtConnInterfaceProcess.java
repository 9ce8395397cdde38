/*
 * Works out and records the connection interfaces (per-device VLAN links) of external gateways
 * when a virtual network or an external gateway changes. Only exclusive-VRF gateways are handled,
 * and they are split by access type and by whether their connection-interface model flag is TRUE.
 * Results go into the context map from GtMapUtil.getCtxMap(gid, taskServiceId), under tags from
 * UpdateIssueProcessor. For gateway edits, isAllConnIntEqual fills a ConnInterfaceInfo with add,
 * delete and update sets and the save list, and updateExternalGatewayRes and updateLogicInterfaces
 * then read those sets, so it must run first. fillBdInfo and refreshData4BdifExt read bridge
 * domains over RPC and rewrite the device, BGP neighbor and OSPF area rows that carry them.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ext;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.BgpNeighborDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfAreaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.ext.common.ConnInterfaceInfo;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayDeviceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel.DCNInterfaceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310.GetLogicSwitchBySwitchIdInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310.GetLogicSwitchBySwitchIdOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310.HuaweiAcIapiFaasOamService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * External gateway processing.
 */
public enum ExtConnInterfaceProcess {
    /**
     * Enum Instance
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(ExtConnInterfaceProcess.class);
    /**
     * Consumer key passed to both allocateTenantVni and releaseTenantVni, so VNIs allocated here
     * are released under the same key.
     */
    private static final String EXT_VLANIF_CONSUMER = "ext-vlanif";

    /**
     * Create logic interface for network operation.
     *
     * @param gid transaction id
     * @param taskServiceId task service id
     * @param vn virtual network entity
     * @param extGws all external gateways
     * @param passthrough pass through vlan
     * @return the input for create logic interface
     * @throws BaseException all exceptions.
     */
    public CreateMultiLogicInterfacesInput createConnectInterface(String gid, String taskServiceId, VNEntity vn,
        List<ExternalGatewayEntity> extGws, String passthrough) throws BaseException {
        // A missing VN is an error, unlike an empty gateway list, which just means there is
        // nothing to build.
        if (null == vn) {
            LOG.error("Create external link failed for null vn.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        if (CollectionUtil.isCollectionEmpty(extGws)) {
            return null;
        }
        // Shared and other non-exclusive gateways are skipped. VLANIF gateways go to one list and
        // every other access type goes to the vbdif list; exclusiveIds holds both, for a single
        // query.
        List<String> vlanifExclusiveIds = new ArrayList<>();
        List<String> vbdifExclusiveIds = new ArrayList<>();
        List<String> exclusiveIds = new ArrayList<>();
        for (ExternalGatewayEntity extGwEntity : extGws) {
            if (!VrfType.EXCLUSIVE.equals(extGwEntity.getVrfType())) {
                continue;
            }
            if (InterfaceAccessType.VLANIF.equals(extGwEntity.getInterfaceAccessType())) {
                vlanifExclusiveIds.add(extGwEntity.getId());
            } else {
                vbdifExclusiveIds.add(extGwEntity.getId());
            }
            exclusiveIds.add(extGwEntity.getId());
        }
        // Gateways exist but none is exclusive, so no interface input is built.
        if (CollectionUtil.isCollectionEmpty(exclusiveIds)) {
            return null;
        }
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        // One query loads the rows of every exclusive gateway, which are then split in memory by
        // gateway id into the VLANIF and vbdif groups.
        List<ExternalGatewayDeviceEntity> extGwConnIntEntity = deviceDao.queryByGatewayIds(exclusiveIds);
        List<ExternalGatewayDeviceEntity> vlanifConnIntEntity = extGwConnIntEntity.stream()
            .filter(extIf -> vlanifExclusiveIds.contains(extIf.getGatewayId()))
            .collect(Collectors.toList());
        List<ExternalGatewayDeviceEntity> vbdifConnIntEntity = extGwConnIntEntity.stream()
            .filter(extIf -> vbdifExclusiveIds.contains(extIf.getGatewayId()))
            .collect(Collectors.toList());
        // Only the vbdif rows are published under the need-query-BD tag, so a later step reading
        // that tag from the same gid/taskServiceId context gets them.
        GtMapUtil.getCtxMap(gid, taskServiceId)
            .put(UpdateIssueProcessor.getNeedQueryBdTag(), vbdifConnIntEntity
                .toArray(new ExternalGatewayDeviceEntity[0]));
        // The context id joins the VN id and the passthrough value, e.g. VN "vn1" with passthrough
        // "100" gives "vn1_pass_100"; by Java string concatenation a null passthrough gives
        // "vn1_pass_null".
        String contextId = vn.getId() + "_pass_" + passthrough;
        return LogicModelUtil.buildInput4MultiIntefaceCreate(contextId, vn.getSubnetId(), vn.getFabricId(),
            vlanifConnIntEntity, vbdifConnIntEntity);
    }

    /**
     * Update external gateway vn.
     *
     * @param gid transaction id.
     * @param taskServiceId task service id.
     * @param uptObjVNDeploy vn update object
     * @throws BaseException exception
     */
    public void connectInterfaceUpdate(String gid, String taskServiceId, UptObjVNDeploy uptObjVNDeploy)
        throws BaseException {
        // The deployed VN is the old state and the VN to deploy is the new one. In each, "Gw"
        // lists hold gateways whose connection-interface model flag is not TRUE, "Conn" lists hold
        // those whose flag is TRUE, and the id lists hold both.
        List<String> oldExtGwGw = new ArrayList<>();
        List<String> oldExtGwConn = new ArrayList<>();
        List<String> oldIds = new ArrayList<>();
        VirtualNetWork deployedVn = uptObjVNDeploy.getDeployedVn();
        classifyOldExclusiveExt(deployedVn, oldExtGwGw, oldExtGwConn, oldIds);
        List<String> newExtGwGw = new ArrayList<>();
        List<String> newExtGwConn = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        classifyNewExclusiveExt(deployVn, newExtGwGw, newExtGwConn, newIds);
        LOG.info("oldExtGwGw={}, oldExtGwConn={}, newExtGwGw={}, newExtGwConn={}.", oldExtGwGw, oldExtGwConn,
            newExtGwGw, newExtGwConn);
        // An empty result means no gateway was added and no connection-model gateway was removed,
        // so the context is left untouched.
        List<ExternalGatewayDeviceEntity> extGwConnIntEntity =
            classifyConnInt(gid, oldExtGwConn, oldIds, newIds);
        if (CollectionUtil.isCollectionEmpty(extGwConnIntEntity)) {
            return;
        }
        List<ExternalGatewayDeviceEntity> allAddEntity = new ArrayList<>();
        List<ExternalGatewayDeviceEntity> addExtGwGwEntity = new ArrayList<>();
        List<ExternalGatewayDeviceEntity> delConnIntEntity = new ArrayList<>();
        // A row whose gateway is in the new connection-model set is added as it is, one in the new
        // gateway-model set needs VNIs first, and any other row belongs to a removed gateway and
        // is deleted. Example: old Conn {A}, new Conn {B}, new Gw {C} puts B's rows in add, C's in
        // VNI upgrade then add, and A's in delete.
        extGwConnIntEntity.forEach(extIf -> {
            if (newExtGwConn.contains(extIf.getGatewayId())) {
                allAddEntity.add(extIf);
            } else if (newExtGwGw.contains(extIf.getGatewayId())) {
                addExtGwGwEntity.add(extIf);
            } else {
                delConnIntEntity.add(extIf);
            }
        });
        // Rows of newly joined gateway-model gateways get VNIs persisted before joining the add
        // list.
        if (!CollectionUtil.isCollectionEmpty(addExtGwGwEntity)) {
            upgrade4ExtVniRes(gid, deployVn.getTenantId(), addExtGwGwEntity);
            allAddEntity.addAll(addExtGwGwEntity);
        }
        // Gateway ids of the upgraded rows, published so a later step can tell which added
        // gateways came from the gateway model.
        Set<String> extIds = addExtGwGwEntity.stream()
            .map(extIf -> extIf.getGatewayId())
            .collect(Collectors.toSet());
        // All three tags are written on every call that gets this far, with empty arrays when a
        // set has no rows.
        GtMapUtil.getCtxMap(gid, taskServiceId).put(UpdateIssueProcessor.getAddConnectInterfaceTag(),
            allAddEntity.toArray(new ExternalGatewayDeviceEntity[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put(UpdateIssueProcessor.getDelConnectInterfaceTag(),
            delConnIntEntity.toArray(new ExternalGatewayDeviceEntity[0]));
        GtMapUtil.getCtxMap(gid, taskServiceId).put(UpdateIssueProcessor.getAddOldEclusiveExtTag(),
            extIds.toArray(new String[0]));
    }

    /**
     * Gives the rows one VNI per distinct VLAN and stores them back. Example: rows on VLANs 10, 10
     * and 20 make a two-key map, so two VNIs are allocated and both VLAN-10 rows end up with the
     * same VNI.
     */
    private void upgrade4ExtVniRes(String gid, String tenantId, List<ExternalGatewayDeviceEntity> oldInfos)
        throws BaseException {
        // Entities are keyed by VLAN, and the first entity on a VLAN represents it. Each distinct
        // VLAN gets exactly one VNI, shared by all entities on that VLAN.
        Map<Integer, ExternalGatewayDeviceEntity> vlanExtdevMap = oldInfos.stream()
            .collect(Collectors.toMap(ExternalGatewayDeviceEntity::getVlan, extDev -> extDev, (v1, v2) -> v1));
        // Exactly one VNI is requested per map key; the loop below expects the returned list to
        // have at least that many values.
        List<MultiValue> vnis = CommonResourceManager.INSTANCE.allocateTenantVni(gid, tenantId, EXT_VLANIF_CONSUMER,
            vlanExtdevMap.size());
        // i walks the VNI list in step with the map's iteration order, so which VLAN gets which
        // VNI follows that order.
        int i = 0;
        List<String> ids = new ArrayList<>();
        for (Map.Entry<Integer, ExternalGatewayDeviceEntity> item : vlanExtdevMap.entrySet()) {
            item.getValue().setVni(Integer.valueOf(vnis.get(i).getValue()));
            i++;
        }
        // The second pass copies the representative's VNI onto every row, including the duplicates
        // the map dropped, and collects ids for the rewrite.
        for (ExternalGatewayDeviceEntity extDev : oldInfos) {
            extDev.setVni(vlanExtdevMap.get(extDev.getVlan()).getVni());
            ids.add(extDev.getId());
        }
        ExternalGatewayDeviceDao extDeviceDao = new ExternalGatewayDeviceDao(gid);
        // The stored rows are replaced by deleting them by id and saving the updated entities.
        extDeviceDao.deleteByIds(ids);
        extDeviceDao.saveDeviceList(new ArrayList<>(oldInfos));
    }
    /**
     * Update external gateway resource.
     *
     * @param gid transacion id
     * @param input external gateway
     * @param connInterfaceInfo information about interface
     * @throws BaseException exception
     */
    public void updateExternalGatewayRes(String gid, ExternalGatewayDto input, ConnInterfaceInfo connInterfaceInfo)
        throws BaseException {
        // L2 gateways hold no VLAN or VNI resources here, so nothing is released or allocated.
        if (NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return;
        }
        // VLANs are compared as strings: new ones come from the added rows, and old ones from the
        // deleted rows plus the old VLANs recorded in connInterfaceInfo.
        Set<String> newVlans = CollectionUtil.isCollectionEmpty(connInterfaceInfo.getAddEntity())
            ? new HashSet<String>()
            : connInterfaceInfo.getAddEntity().stream().map(extIf -> String.valueOf(extIf.getVlan()))
                .collect(Collectors.toSet());
        Set<String> oldVlansRecord = CollectionUtil.isCollectionEmpty(connInterfaceInfo.getDelEntity())
            ? new HashSet<String>()
            : connInterfaceInfo.getDelEntity().stream().map(extIf -> String.valueOf(extIf.getVlan()))
                .collect(Collectors.toSet());
        if (!CollectionUtil.isCollectionEmpty(connInterfaceInfo.getOldVlans())) {
            oldVlansRecord.addAll(connInterfaceInfo.getOldVlans());
        }
        // Each set is reduced by the other, so a VLAN present on both sides is neither released
        // nor occupied. Example: old {10, 20}, new {20, 30} releases 10 and occupies 30.
        Set<String> oldVlans = new HashSet<>();
        oldVlans.addAll(oldVlansRecord);
        oldVlans.removeAll(newVlans);
        newVlans.removeAll(oldVlansRecord);
        // collectUpdateRes returns null for an empty set, and the release and occupy helpers skip
        // null or empty lists.
        List<MultiValue> occupyVlans = collectUpdateRes(new ArrayList<>(newVlans));
        List<MultiValue> releaseVlans = collectUpdateRes(new ArrayList<>(oldVlans));
        LOG.info("connint release = {}, occupy = {}", releaseVlans, occupyVlans);
        String tenantId = input.getTenantId();
        // Release runs before occupy; a failure in either throws and stops the later steps,
        // including the VNI update.
        releaseVlanRes(gid, tenantId, releaseVlans);
        occupyVlanRes(gid, tenantId, occupyVlans);
        // Only gateways whose connection-interface model flag is TRUE get VNI changes.
        if (Boolean.TRUE.equals(input.getConnIfModel())) {
            updateVniRes(gid, tenantId, connInterfaceInfo);
        }
    }

    /**
     * Throws only when the resource manager returns FALSE; a null result is treated as success.
     */
    private void releaseVlanRes(String gid, String tenantId, List<MultiValue> releaseVlans)
        throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(releaseVlans) && Boolean.FALSE.equals(
            NetResourceManager.INSTANCE.releaseVlans(gid, releaseVlans, tenantId))) {
            LOG.error("Update external gateway resource failed for vlan release, vlans = {}", releaseVlans);
            throw new BusinessException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100", new String[]{
                String.valueOf(releaseVlans)
            });
        }
    }

    /**
     * Same rule as the release helper: only an explicit FALSE from occupyVlans fails.
     */
    private void occupyVlanRes(String gid, String tenantId, List<MultiValue> occupyVlans)
        throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(occupyVlans) &&
            Boolean.FALSE.equals(NetResourceManager.INSTANCE.occupyVlans(gid, occupyVlans, tenantId))) {
            LOG.error("Create external gateway failed for vlan occupy, vlans = {}", occupyVlans);
            throw new BusinessException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                new String[]{String.valueOf(occupyVlans)});
        }
    }

    /**
     * Check no connection interface update.
     *
     * @param oldConnIntEntity the old connection interfaces
     * @param input external gateway dto
     * @param connInterfaceInfo information about interface
     * @return the flag of update
     */
    public boolean isAllConnIntEqual(List<ExternalGatewayDeviceEntity> oldConnIntEntity, ExternalGatewayDto input,
        ConnInterfaceInfo connInterfaceInfo) {
        // Interfaces are matched on device id, VLAN and local port joined into one string.
        // Collectors.toMap with no merge function throws IllegalStateException if two entries on
        // one side share a key.
        boolean isEqual = true;
        Map<String, ExternalGatewayDeviceEntity> oldDeviceVlanMap = oldConnIntEntity.stream()
            .collect(Collectors.toMap(extIf -> extIf.getDeviceId() + extIf.getVlan() + extIf.getLocalPort(),
                extIf -> extIf));
        // The entities built from the DTO become the save list, so later steps such as
        // updateVniRes set VNIs on these same objects.
        List<ExternalGatewayDeviceEntity> deviceList = ExternalGatewayDeviceUtil.changeParam2DeviceEntity(input);
        connInterfaceInfo.setSaveEntity(deviceList);
        Map<String, ExternalGatewayDeviceEntity> newDeviceVlanMap = deviceList.stream()
            .collect(Collectors.toMap(extIf -> extIf.getDeviceId() + extIf.getVlan() + extIf.getLocalPort(),
                extIf -> extIf));
        // A matched new entity takes the old id, VNI and bridge domain, so an unchanged link keeps
        // its stored identity and resources. The field checks then record any difference in
        // connInterfaceInfo.
        for (Map.Entry<String, ExternalGatewayDeviceEntity> item : newDeviceVlanMap.entrySet()) {
            ExternalGatewayDeviceEntity newEntity = item.getValue();
            if (oldDeviceVlanMap.containsKey(item.getKey())) {
                ExternalGatewayDeviceEntity oldEntity = oldDeviceVlanMap.get(item.getKey());
                newEntity.setId(oldEntity.getId());
                newEntity.setVni(oldEntity.getVni());
                newEntity.setBridgedomain(oldEntity.getBridgedomain());
                // The loop does not stop at the first difference, so every changed, added and
                // deleted interface gets recorded.
                if (!isSingleConnIntEqual(oldEntity, newEntity, connInterfaceInfo, input.getNetworkType())) {
                    isEqual = false;
                }
                continue;
            }
            // A key with no old match is a new interface.
            connInterfaceInfo.addOneItem4Add(newEntity);
            isEqual = false;
        }
        // An old key missing from the new side is deleted. Example: old dev1+10+p1 and new
        // dev1+10+p2 give one add and one delete, since the port is part of the key.
        for (Map.Entry<String, ExternalGatewayDeviceEntity> item : oldDeviceVlanMap.entrySet()) {
            if (!newDeviceVlanMap.containsKey(item.getKey())) {
                connInterfaceInfo.addOneItem4del(item.getValue());
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * Generate input of interface between external gateway.
     *
     * @param gid transaction id
     * @param taskId task id
     * @param vn virtual network that can be null
     * @param extGwEntity external gateway entity
     * @param connInterfaceInfo information about interface
     * @return the builder
     */
    public UpdateMultiLogicInterfacesInput updateLogicInterfaces(String gid, String taskId, VirtualNetWork vn,
        ExternalGatewayEntity extGwEntity, ConnInterfaceInfo connInterfaceInfo) {
        // Without the connection-interface model, an update input for the DCN is built from the
        // save list only when isNeedCallDcn says so. With the model, no input is returned, and the
        // non-null sets are published to the context instead.
        if (!Boolean.TRUE.equals(extGwEntity.getConnIfModel())) {
            if (isNeedCallDcn(connInterfaceInfo, extGwEntity.getNetworkType())) {
                return DCNInterfaceUtil.buildInput4MultiIntefaceUpdate(extGwEntity.getId(), extGwEntity.getFabricId(),
                    extGwEntity.getInterfaceAccessType(), connInterfaceInfo.getSaveEntity());
            }
        } else {
            // Without a VN nothing is published and null is returned.
            if (Objects.isNull(vn)) {
                return null;
            }
            if (!Objects.isNull(connInterfaceInfo.getAddEntity())) {
                LOG.info("conn int add size={}", connInterfaceInfo.getAddEntity().size());
                GtMapUtil.getCtxMap(gid, taskId).put(UpdateIssueProcessor.getAddConnectInterfaceTag(),
                    connInterfaceInfo.getAddEntity().toArray(new ExternalGatewayDeviceEntity[0]));
            }
            if (!Objects.isNull(connInterfaceInfo.getDelEntity())) {
                LOG.info("conn int del size={}", connInterfaceInfo.getDelEntity().size());
                GtMapUtil.getCtxMap(gid, taskId).put(UpdateIssueProcessor.getDelConnectInterfaceTag(),
                    connInterfaceInfo.getDelEntity().toArray(new ExternalGatewayDeviceEntity[0]));
            }
            if (!Objects.isNull(connInterfaceInfo.getConnIntUpdateEntity())) {
                LOG.info("conn int upt size={}", connInterfaceInfo.getConnIntUpdateEntity().size());
                GtMapUtil.getCtxMap(gid, taskId).put(UpdateIssueProcessor.getUptConnectInterfaceTag(),
                    connInterfaceInfo.getConnIntUpdateEntity().toArray(new ExternalGatewayDeviceEntity[0]));
            }
        }
        // Null here means either no DCN call is needed or the sets went to the context.
        return null;
    }

    /**
     * Only exclusive-VRF entries are kept; a model flag that is null or FALSE counts as the
     * gateway model. oldIds lists gateway-model ids first, then connection-model ids.
     */
    private void classifyOldExclusiveExt(VirtualNetWork deployedVn, List<String> oldExtGwGw,
        List<String> oldExtGwConn, List<String> oldIds) {
        deployedVn.getExternalNetwork().forEach(ext -> {
            if (VrfType.EXCLUSIVE.equals(ext.getVrfType())) {
                if (Boolean.TRUE.equals(ext.getConnIfModel())) {
                    oldExtGwConn.add(ext.getExternalGateway());
                } else {
                    oldExtGwGw.add(ext.getExternalGateway());
                }
            }
        });
        oldIds.addAll(oldExtGwGw);
        oldIds.addAll(oldExtGwConn);
    }

    /**
     * Same split as for the deployed VN, applied to the VN being deployed.
     */
    private void classifyNewExclusiveExt(VirtualNetWork deployVn, List<String> newExtGwGw, List<String> newExtGwConn,
        List<String> newIds) {
        deployVn.getExternalNetwork().forEach(ext -> {
            if (VrfType.EXCLUSIVE.equals(ext.getVrfType())) {
                if (Boolean.TRUE.equals(ext.getConnIfModel())) {
                    newExtGwConn.add(ext.getExternalGateway());
                } else {
                    newExtGwGw.add(ext.getExternalGateway());
                }
            }
        });
        newIds.addAll(newExtGwGw);
        newIds.addAll(newExtGwConn);
    }

    /**
     * Deleted means an old connection-model gateway that is absent from the new ids, and added
     * means a new gateway of either model that is absent from the old ids. A gateway that only
     * switches model stays in both id lists, so it is neither added nor deleted. Example: old Conn
     * {A}, new Gw {A, C} queries only C.
     */
    private List<ExternalGatewayDeviceEntity> classifyConnInt(String gid, List<String> oldExtGwConn,
        List<String> oldIds, List<String> newIds) throws BaseException {
        List<String> addIds = new ArrayList<>();
        List<String> delIds = new ArrayList<>();
        List<String> queryIds = new ArrayList<>();
        oldExtGwConn.forEach(extId -> {
            if (!newIds.contains(extId)) {
                delIds.add(extId);
                queryIds.add(extId);
            }
        });
        newIds.forEach(extId -> {
            if (!oldIds.contains(extId)) {
                addIds.add(extId);
                queryIds.add(extId);
            }
        });
        LOG.info("addIds={}, delIds={}.", addIds, delIds);
        // With nothing added or removed, the DAO is not called and an empty list is returned.
        if (CollectionUtil.isCollectionEmpty(queryIds)) {
            return new ArrayList<>();
        }
        return new ExternalGatewayDeviceDao(gid).queryByGatewayIds(queryIds);
    }

    /**
     * L2 never calls the DCN. Otherwise any non-null add, delete or gateway-update set triggers
     * the call, even an empty one.
     */
    private boolean isNeedCallDcn(ConnInterfaceInfo connInterfaceInfo, NetworkType networkType) {
        if (NetworkTypeUtil.isL2Network(networkType)) {
            return false;
        }
        return !Objects.isNull(connInterfaceInfo.getAddEntity()) || !Objects.isNull(connInterfaceInfo.getDelEntity())
            || !Objects.isNull(connInterfaceInfo.getExtGwUpdateEntity());
    }

    /**
     * L2 compares only the port. L3 checks IP, then port, then name and description, stopping at
     * the first difference, so only that check's recording happens.
     */
    private boolean isSingleConnIntEqual(ExternalGatewayDeviceEntity oldEntity, ExternalGatewayDeviceEntity newEntity,
        ConnInterfaceInfo connInterfaceInfo, NetworkType networkType) {
        if (NetworkTypeUtil.isL2Network(networkType)) {
            return isPortInfoEqual(oldEntity, newEntity, connInterfaceInfo);
        }
        if (!isIpInfoEqual(oldEntity, newEntity, connInterfaceInfo)) {
            return false;
        }
        if (!isPortInfoEqual(oldEntity, newEntity, connInterfaceInfo)) {
            return false;
        }
        return isNameAndDesEqual(oldEntity, newEntity, connInterfaceInfo);
    }

    /**
     * A change of local IP or mask puts the entity in both the gateway-update and interface-update
     * sets, while a change of only the peer IP puts it in the gateway-update set alone. IPv4 is
     * checked first, and a v4 difference returns before v6 is examined.
     */
    private boolean isIpInfoEqual(ExternalGatewayDeviceEntity oldEntity, ExternalGatewayDeviceEntity newEntity,
        ConnInterfaceInfo connInterfaceInfo) {
        // With no old local IP, a new one is a change, but when both are null the mask and peer
        // are not compared.
        if (oldEntity.getLocalIp() == null) {
            if (newEntity.getLocalIp() != null) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
                return false;
            }
        } else {
            // When the old local IP is set, its mask and peer IP are dereferenced, so they must be
            // set as well; a new local IP of null counts as a change.
            if (!oldEntity.getLocalIp().equals(newEntity.getLocalIp()) ||
                !oldEntity.getMask().equals(newEntity.getMask())) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
                return false;
            }
            if (!oldEntity.getPeerIp().equals(newEntity.getPeerIp())) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                return false;
            }
        }
        // IPv6 follows the same rules as IPv4, with the same precondition on the old mask and
        // peer.
        if (oldEntity.getLocalIpV6() == null) {
            if (newEntity.getLocalIpV6() != null) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
                return false;
            }
        } else {
            if (!oldEntity.getLocalIpV6().equals(newEntity.getLocalIpV6()) ||
                !oldEntity.getMaskV6().equals(newEntity.getMaskV6())) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
                return false;
            }
            if (!oldEntity.getPeerIpV6().equals(newEntity.getPeerIpV6())) {
                connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
                return false;
            }
        }
        return true;
    }

    /**
     * A port change goes into both update sets; the old port must be non-null.
     */
    private boolean isPortInfoEqual(ExternalGatewayDeviceEntity oldEntity, ExternalGatewayDeviceEntity newEntity,
        ConnInterfaceInfo connInterfaceInfo) {
        if (!oldEntity.getLocalPort().equals(newEntity.getLocalPort())) {
            connInterfaceInfo.addOneItem4ExtGwUpdate(newEntity);
            connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
            return false;
        }
        return true;
    }

    /**
     * The name is compared only when the old name is non-empty, so giving a name to an unnamed
     * interface is not a difference. A name change goes into the interface-update set only.
     */
    private boolean isNameAndDesEqual(ExternalGatewayDeviceEntity oldEntity, ExternalGatewayDeviceEntity newEntity,
        ConnInterfaceInfo connInterfaceInfo) {
        if (!StringUtil.isStringEmpty(oldEntity.getName()) && !oldEntity.getName().equals(newEntity.getName())) {
            connInterfaceInfo.addOneItem4ConnIntUpdate(newEntity);
            return false;
        }
        // Two empty descriptions count as equal. A description difference returns false without
        // recording the entity in any set.
        if (StringUtil.isStringEmpty(oldEntity.getVlanDescription())) {
            return StringUtil.isStringEmpty(newEntity.getVlanDescription());
        }
        return oldEntity.getVlanDescription().equals(newEntity.getVlanDescription());
    }

    /**
     * Wraps each string in a MultiValue. An empty or null input gives null, not an empty list,
     * which callers check for.
     */
    private List<MultiValue> collectUpdateRes(List<String> resList) {
        List<MultiValue> multiValueRes = new ArrayList<MultiValue>();
        if (!CollectionUtil.isCollectionEmpty(resList)) {
            for (String item : resList) {
                MultiValue builder = new MultiValue();
                builder.setValue(item);
                multiValueRes.add(builder);
            }
            return multiValueRes;
        }
        return null;
    }

    private void updateVniRes(String gid, String tenantId, ConnInterfaceInfo connInterfaceInfo)
        throws BaseException {
        // The distinct non-null VNIs of deleted rows are released first.
        Set<String> oldVnis = CollectionUtil.isCollectionEmpty(connInterfaceInfo.getDelEntity())
            ? new HashSet<String>()
            : connInterfaceInfo.getDelEntity().stream()
                .filter(extIf -> extIf.getVni() != null)
                .map(extIf -> String.valueOf(extIf.getVni()))
                .collect(Collectors.toSet());
        List<MultiValue> releaseVnis = collectUpdateRes(new ArrayList<>(oldVnis));
        LOG.info("connint release vnis = {}", oldVnis);
        if (!CollectionUtil.isCollectionEmpty(releaseVnis)) {
            CommonResourceManager.INSTANCE.releaseTenantVni(gid, tenantId, EXT_VLANIF_CONSUMER, releaseVnis);
        }
        // One VNI is then allocated per distinct non-null VLAN among the added rows.
        Set<String> vlans = CollectionUtil.isCollectionEmpty(connInterfaceInfo.getAddEntity())
            ? new HashSet<String>()
            : connInterfaceInfo.getAddEntity().stream()
                .filter(extIf -> extIf.getVlan() != null)
                .map(extIf -> String.valueOf(extIf.getVlan()))
                .collect(Collectors.toSet());
        LOG.info("connint alloc vni vlan = {}", vlans);
        if (!CollectionUtil.isCollectionEmpty(vlans)) {
            List<MultiValue> vnis = CommonResourceManager.INSTANCE
                .allocateTenantVni(gid, tenantId, EXT_VLANIF_CONSUMER, vlans.size());
            // VLANs and VNIs are paired in the set's iteration order. Example: added VLANs {10,
            // 20} get two VNIs, and every save-list row on VLAN 10 gets the VNI paired with "10".
            int index = 0;
            Map<String, String> vlanVniMap = new HashMap<>();
            for (String vlan : vlans) {
                vlanVniMap.put(vlan, vnis.get(index).getValue());
                index++;
            }
            // Save-list rows on other VLANs keep the VNI copied from the old row in
            // isAllConnIntEqual. The save list must already be set, as isAllConnIntEqual does.
            for (ExternalGatewayDeviceEntity item : connInterfaceInfo.getSaveEntity()) {
                if (vlanVniMap.keySet().contains(String.valueOf(item.getVlan()))) {
                    item.setVni(Integer.valueOf(vlanVniMap.get(String.valueOf(item.getVlan()))));
                }
            }
        }
    }

    /**
     * Fill the vbdif bridge domain information.
     *
     * @param gid transaction id.
     * @param fabricId fabric id
     * @param extDeviceList ex gateway devices.
     * @throws BusinessException exception
     */
    public void fillBdInfo(String gid, String fabricId, List<ExternalGatewayDeviceEntity> extDeviceList)
        throws BusinessException {
        // Each row's logic switch id is its id followed by fabricId. One builder is reused and
        // only the switch id changes, and each RPC is awaited with a blocking get before the next.
        if (CollectionUtil.isCollectionEmpty(extDeviceList)) {
            return;
        }
        GetLogicSwitchBySwitchIdInputBuilder logicSwitchBySwitchIdInput = new GetLogicSwitchBySwitchIdInputBuilder();
        logicSwitchBySwitchIdInput.setTransactionId(gid);
        for (ExternalGatewayDeviceEntity item : extDeviceList) {
            logicSwitchBySwitchIdInput.setLogicSwitchId(item.getId() + fabricId);
            try {
                GetLogicSwitchBySwitchIdOutput getLogicSwitchBySwitchIdOutput =
                    VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiFaasOamService.class)
                        .getLogicSwitchBySwitchId(logicSwitchBySwitchIdInput.build()).
                        get().getResult();
                String bd = getLogicSwitchBySwitchIdOutput.getBridgedomain();
                // A null bridge domain leaves the row unchanged; a non-numeric one throws
                // NumberFormatException from Integer.valueOf.
                if (bd != null) {
                    item.setBridgedomain(Integer.valueOf(bd));
                }
            } catch (InterruptedException | ExecutionException e) {
                // Failures become a BusinessException and stop the loop; rows already handled keep
                // the bridge domain they were given.
                LOG.error("Get DCN ext net failed:{}", e);
                throw new BusinessException("Get DCN logic port failed.", e);
            }
        }
    }

    /**
     * Refresh bgp/ospf when update vbdifext.
     *
     * @param gid transaction id.
     * @param fabricId fabric id.
     * @param extBdifList ex gateway devices.
     * @throws BaseException exception
     */
    public void refreshData4BdifExt(String gid, String fabricId, List<ExternalGatewayDeviceEntity> extBdifList)
        throws BaseException {
        // Bridge domains are fetched first so the rewritten device rows and the VLAN map below
        // carry them.
        fillBdInfo(gid, fabricId, extBdifList);
        List<String> ids = extBdifList.stream()
            .map(ExternalGatewayDeviceEntity::getId)
            .collect(Collectors.toList());
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        deviceDao.deleteByIds(ids);
        deviceDao.saveDeviceList(extBdifList);
        // VLAN-to-bridge-domain map keyed by the VLAN as a string; if two rows share a VLAN, the
        // later row's bridge domain wins.
        Map<String, String> vlanBdMap = extBdifList.stream().collect(
            Collectors.toMap(extIf -> String.valueOf(extIf.getVlan()), extIf -> String.valueOf(extIf.getBridgedomain()),
                (v1, v2) -> v2));
        // Neighbors and areas are looked up by the distinct gateway ids of the rows.
        Set<String> extIds = extBdifList.stream()
            .map(ExternalGatewayDeviceEntity::getGatewayId)
            .collect(Collectors.toSet());
        List<String> extIdList = new ArrayList<>(extIds);
        BgpNeighborDao bgpNeighborDao = new BgpNeighborDao(gid);
        List<BgpNeighborEntity> bgpNeighbors = bgpNeighborDao.queryByExtIds(extIdList);
        if (!CollectionUtil.isCollectionEmpty(bgpNeighbors)) {
            bgpNeighbors.forEach(neighbor -> {
                // A neighbor whose connect VLAN is not in the map gets a null connect bridge
                // domain. Neighbors are then stored back by delete and save.
                neighbor.setConnectBd(vlanBdMap.get(neighbor.getConnectVlan()));
            });
            List<String> bgpNeighborIds = bgpNeighbors.stream()
                .map(BgpNeighborEntity::getId)
                .collect(Collectors.toList());
            bgpNeighborDao.deleteByIds(bgpNeighborIds);
            bgpNeighborDao.save(bgpNeighbors);
        }
        OspfAreaDao ospfAreaDao = new OspfAreaDao(gid);
        List<OspfAreaEntity> ospfAreas = ospfAreaDao.queryByExtIds(extIdList);
        if (!CollectionUtil.isCollectionEmpty(ospfAreas)) {
            // Each interconnect interface of each area is matched on its connect VLAN the same
            // way, and the areas are stored back by delete and save.
            ospfAreas.forEach(area -> {
                area.getInterconItfs().forEach(intIf -> {
                    intIf.setConnectBd(vlanBdMap.get(intIf.getConnectVlan()));
                });
            });
            List<String> ospfAreaIds = ospfAreas.stream()
                .map(OspfAreaEntity::getId)
                .collect(Collectors.toList());
            ospfAreaDao.deleteByIds(ospfAreaIds);
            ospfAreaDao.save(ospfAreas);
        }
    }
}
