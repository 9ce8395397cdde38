/*
 * Applies device role changes in a distributed fabric to the stored edge and access device
 * records, using DAOs the caller passes in. Each method reads the affected rows and rewrites or
 * builds entities from the incoming FabricDeviceInfo, looked up by device id. Edge entities are
 * stamped with a global free rule id for the tenant of the first update entry, and then the
 * inserts, updates and deletes are written. The service calls them in sequence: edge to access,
 * access to edge, to border or trans, then border or trans to edge or access.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.GlobalFreeRuleDataTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 角色变化服务
 *
 */
public final class MgrOrchDevRoleTransServiceUtil {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchDevRoleTransServiceUtil.class);

    private MgrOrchDevRoleTransServiceUtil() {
    }

    /**
     * 角色由edge变到access
     *
     * @param ids 设备id的集合
     * @param updateDevInfo 更新设备map
     * @param edgeDevDao edge设备处理DAO
     * @param accessDevDao access设备处理DAO
     * @throws BaseException 基础异常
     */
    public static void updateEdgeToAcc(Set<String> ids, Map<String, FabricDeviceInfo> updateDevInfo,
            EdgeDevDao edgeDevDao, AccessDevDao accessDevDao) throws BaseException {
        // 1.edge to access
        List<EdgeDevEntity> edgeDevNeedToUpdate = edgeDevDao.queryByIds(ids);
        // Only devices that already have an edge row are handled here; an empty result ends the
        // method with no writes.
        if (CollectionUtil.isCollectionEmpty(edgeDevNeedToUpdate)) {
            log.info("No edge devices need to update");
            return;
        }
        // Ids of edge devices whose new role is ACCESS, used both to convert their access rows and
        // to drop their edge rows.
        List<String> deleteEdgeToAcc = new ArrayList<>();
        for (EdgeDevEntity edgeDevEntity : edgeDevNeedToUpdate) {
            String deviceId = edgeDevEntity.getEdgeDevId();
            // Every edge row found is refreshed from the update map and marked as a control point,
            // whether or not its role changed, so each id returned by queryByIds is expected to
            // have an entry in updateDevInfo.
            edgeDevEntity.setEdgeDevName(updateDevInfo.get(deviceId).getName());
            edgeDevEntity.setEdgeDevType(updateDevInfo.get(deviceId).getModel());
            edgeDevEntity.setEdgeDevEsn(updateDevInfo.get(deviceId).getEsn());
            edgeDevEntity.setFabricId(updateDevInfo.get(deviceId).getFabricId());
            edgeDevEntity.setControlPoint(true);
            // A null or empty site id is replaced by a fixed constant site id rather than stored
            // as empty.
            if (StringUtil.isStringEmpty(updateDevInfo.get(deviceId).getSiteId())) {
                edgeDevEntity.setSiteId("00000000-0000-0000-0000-000000000000");
            } else {
                edgeDevEntity.setSiteId(updateDevInfo.get(deviceId).getSiteId());
            }
            // Only a change to ACCESS marks the device for removal from the edge table; a device
            // that stays EDGE is just updated.
            if (DeviceRoleEnum.ACCESS.equals(updateDevInfo.get(deviceId).getRole())) {
                deleteEdgeToAcc.add(edgeDevEntity.getEdgeDevId());
            }
        }
        // The access rows are converted before any edge row is written or deleted.
        accessDevDao.updateEdgeToAcc(deleteEdgeToAcc);
        // The tenant id comes from whichever entry the map yields first; an empty map falls back
        // to a new FabricDeviceInfo and passes on its tenant id.
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(edgeDevNeedToUpdate,
                updateDevInfo.values().stream().findFirst().orElseGet(FabricDeviceInfo::new).getTenantId());
        // Update runs before delete, so rows about to be removed are still written once; the
        // delete then leaves edge rows only for devices that remain edge.
        edgeDevDao.update(edgeDevNeedToUpdate);
        edgeDevDao.deleteByIds(deleteEdgeToAcc);
    }

    /**
     * 角色由access变为edge
     *
     * @param ids 设备id的集合
     * @param updateDevInfo 更新设备map
     * @param edgeDevDao edge设备处理DAO
     * @param accessDevDao access设备处理DAO
     * @throws BaseException 基础异常
     */
    public static void updateAccToEdge(Set<String> ids, Map<String, FabricDeviceInfo> updateDevInfo,
            EdgeDevDao edgeDevDao, AccessDevDao accessDevDao) throws BaseException {
        // 2.access to edge
        List<AccessDevEntity> accDevNeedToUpdate = accessDevDao.queryByIds(ids);
        // Only ids with an existing access row are processed; an empty result returns without
        // inserting or updating anything.
        if (CollectionUtil.isCollectionEmpty(accDevNeedToUpdate)) {
            log.info("No access devices need to update");
            return;
        }
        List<EdgeDevEntity> accToEdge = new ArrayList<>();
        for (AccessDevEntity accessDevEntity : accDevNeedToUpdate) {
            String deviceId = accessDevEntity.getAccessDevId();
            // The access row is refreshed first, so the edge entity built below copies the new
            // name, type, ESN, fabric and site.
            MgrOrchDevEntityServiceUtil.updateAccDev(accessDevEntity, updateDevInfo.get(deviceId));
            // A device already recorded as its own edge is skipped, so running the same update
            // again does not build a second edge entity for it.
            if (!deviceId.equals(accessDevEntity.getEdgeDevId())
                    && DeviceRoleEnum.EDGE.equals(updateDevInfo.get(deviceId).getRole())) {
                // The device becomes its own edge and peer, and all three port names are cleared.
                accessDevEntity.setEdgeDevId(deviceId);
                accessDevEntity.setPeerDevId(deviceId);
                accessDevEntity.setEdgePortName(null);
                accessDevEntity.setLocalPortName(null);
                accessDevEntity.setPeerPortName(null);
                EdgeDevEntity accToEdgeEntity = new EdgeDevEntity();
                accToEdgeEntity.setEdgeDevName(accessDevEntity.getAccDevName());
                accToEdgeEntity.setEdgeDevId(accessDevEntity.getAccessDevId());
                accToEdgeEntity.setEdgeDevType(accessDevEntity.getAccDevType());
                accToEdgeEntity.setEdgeDevEsn(accessDevEntity.getAccDevEsn());
                accToEdgeEntity.setFabricId(accessDevEntity.getFabricId());
                accToEdgeEntity.setSiteId(accessDevEntity.getSiteId());
                // New edge entities get fixed management values, a device count of 256 and mask
                // string "23", plus the EDGE role.
                accToEdgeEntity.setMgrDevNum(256);
                accToEdgeEntity.setMgrIpMask("23");
                accToEdgeEntity.setControlPoint(true);
                accToEdgeEntity.setDeviceRole(DeviceRoleEnum.EDGE);
                accToEdge.add(accToEdgeEntity);
            }
        }
        // The list may be empty when no device turned into EDGE; free rule ids are set before the
        // insert.
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(accToEdge,
                updateDevInfo.values().stream().findFirst().orElseGet(FabricDeviceInfo::new).getTenantId());
        // Inserts the new edge rows, then updates every queried access row, including those whose
        // role did not change.
        edgeDevDao.insert(accToEdge);
        accessDevDao.update(accDevNeedToUpdate);
    }

    /**
     * 角色变为bordertrans
     *
     * @param updateDevices 待更新的设备列表
     * @param edgeDevDao edge设备处理DAO
     * @param accessDevDao access设备处理DAO
     * @throws BaseException 基础异常
     */
    public static void updateToBorderOrTrans(List<FabricDeviceInfo> updateDevices, EdgeDevDao edgeDevDao,
            AccessDevDao accessDevDao) throws BaseException {
        // 变为borderTrans，删除所有信息
        List<String> toBorderOrTransIds = updateDevices.stream()
                .filter(dev -> dev.getRole().equals(DeviceRoleEnum.BORDER) || dev.getRole().equals(DeviceRoleEnum.TRANS))
                .map(FabricDeviceInfo::getId).collect(Collectors.toList());
        // The same id list is removed from both tables, so a border or trans device keeps no edge
        // or access row; devices with any other role are untouched.
        edgeDevDao.deleteByIds(toBorderOrTransIds);
        accessDevDao.deleteByIds(toBorderOrTransIds);
    }

    /**
     * borderTrans变为edgeOrAcc
     *
     * @param updateDevInfo 待更新的设备map
     * @param edgeDevDao edge设备处理DAO
     * @param accessDevDao access设备处理DAO
     * @throws BaseException 基础异常
     */
    public static void updateBorderOrTransToEdgeOrAcc(Map<String, FabricDeviceInfo> updateDevInfo,
            EdgeDevDao edgeDevDao, AccessDevDao accessDevDao) throws BaseException {
        // 更新前角色为borderTrans，更新后角色为edgeOrAcc，新增设备信息
        String fabricId = null;
        // Takes the fabric id of the first entry, in map iteration order, that has one; only that
        // fabric's access rows are read below.
        for (Map.Entry<String, FabricDeviceInfo> deviceInfoEntry : updateDevInfo.entrySet()) {
            fabricId = deviceInfoEntry.getValue().getFabricId();
            if (null != fabricId) {
                log.info("Update border to edge or acc, fabricId : {}.", fabricId);
                break;
            }
        }
        // With no fabric id on any entry, nothing is written.
        if (null == fabricId) {
            log.error("Update border to edge or acc, fabricId is null.");
            return;
        }
        // Indexes the fabric's existing access rows by device id so devices already present can be
        // skipped.
        List<AccessDevEntity> allAccDev = accessDevDao.queryByFabricId(fabricId);
        Map<String, AccessDevEntity> accDevInfo = new HashMap<>();
        for (AccessDevEntity accessDevEntity : allAccDev) {
            accDevInfo.put(accessDevEntity.getAccessDevId(), accessDevEntity);
        }
        List<EdgeDevEntity> edgeDevEntityList = new ArrayList<>();
        // Devices with no access row and a role other than BORDER or TRANS get a new access
        // entity; the mapper also appends edge entities to edgeDevEntityList as a side effect, so
        // that list is complete only after collect finishes.
        List<AccessDevEntity> accessDevEntityList =
                updateDevInfo.entrySet().stream().filter(entry -> !accDevInfo.containsKey(entry.getKey())
                        && !entry.getValue().getRole().equals(DeviceRoleEnum.BORDER)
                        && !entry.getValue().getRole().equals(DeviceRoleEnum.TRANS))
                        .map(entry -> MgrOrchDevEntityServiceUtil
                                .updateAccessDevEntityListByEdge(edgeDevEntityList, entry))
                        .collect(Collectors.toList());
        // Runs after collect so it sees every edge entity the mapper added.
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(edgeDevEntityList,
                updateDevInfo.values().stream().findFirst().orElseGet(FabricDeviceInfo::new).getTenantId());
        edgeDevDao.insert(edgeDevEntityList);
        // Edge rows go in through insert, access rows through save.
        accessDevDao.save(accessDevEntityList);
    }
}
