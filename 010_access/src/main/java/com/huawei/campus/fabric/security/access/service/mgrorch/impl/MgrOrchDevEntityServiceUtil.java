/*
 * Builds and updates the edge-device and access-device rows kept for fabric devices, and applies
 * device role changes in a centralized fabric. updateDev4CentralFabric is the main path: it loads
 * the existing edge and access rows for the given ids, changes each row to follow the device's new
 * role in the supplied map, and creates rows for devices that have no access row. It then fills in
 * global free-rule ids and writes the inserts, updates and deletes through the two DAOs. The
 * public builder helpers only append new entities to a list owned by the caller and do not persist
 * anything. Every site id falls back to one fixed default string when the device info has an empty
 * site id.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.GlobalFreeRuleDataTransUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编排器设备实体服务层Util类
 *
 */
public final class MgrOrchDevEntityServiceUtil {

    private static final Logger log = LoggerFactory.getLogger(MgrOrchDevEntityServiceUtil.class);

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MgrOrchDevEntityServiceUtil() {

    }

    /**
     * 更新--控制点device
     *
     * @param edgeDevEntityList 边缘设备集合
     * @param controlRole 控制点
     * @param deviceInfo 设备信息
     * @throws DataAccessException 数据库操作异常
     */
    public static void updateEdgeDevEntityListByControl(List<EdgeDevEntity> edgeDevEntityList,
                                                        DeviceRoleEnum controlRole, FabricDeviceInfo deviceInfo)
            throws DataAccessException {
        // Builds a new edge row from the device info and appends it to the caller's list; the
        // caller decides when to insert it.
        EdgeDevEntity controlDevEntity = new EdgeDevEntity();
        controlDevEntity.setEdgeDevId(deviceInfo.getId());
        controlDevEntity.setFabricId(deviceInfo.getFabricId());
        controlDevEntity.setEdgeDevEsn(deviceInfo.getEsn());
        controlDevEntity.setEdgeDevName(deviceInfo.getName());
        controlDevEntity.setEdgeDevType(deviceInfo.getModel());
        controlDevEntity.setMgrDevNum(256);
        controlDevEntity.setMgrIpMask("23");
        // The row's role is always BORDER; controlRole only decides whether the row is marked as a
        // control point.
        controlDevEntity.setDeviceRole(DeviceRoleEnum.BORDER);
        // The control-point flag is set only when the fabric's control role is BORDER; otherwise
        // the entity keeps its default flag.
        if (DeviceRoleEnum.BORDER.equals(controlRole)) {
            controlDevEntity.setControlPoint(true);
        }
        setSiteId(controlDevEntity, deviceInfo);
        edgeDevEntityList.add(controlDevEntity);
    }

    /**
     * 更新--edge-deviceEntity
     *
     * @param edgeDevEntityList 边缘设备集合
     * @param controlRole 控制点
     * @param deviceInfo 设备信息
     * @param fabricType 分布型/集中型网络
     * @throws DataAccessException 数据库操作异常
     */
    public static void updateEdgeEntityList(List<EdgeDevEntity> edgeDevEntityList,
                                            DeviceRoleEnum controlRole, FabricDeviceInfo deviceInfo,
                                            FabricType fabricType) throws DataAccessException {
        // Same construction as updateEdgeDevEntityListByControl, but the row gets the EDGE role.
        EdgeDevEntity edgeDevEntity = new EdgeDevEntity();
        edgeDevEntity.setEdgeDevId(deviceInfo.getId());
        edgeDevEntity.setFabricId(deviceInfo.getFabricId());
        edgeDevEntity.setEdgeDevEsn(deviceInfo.getEsn());
        edgeDevEntity.setEdgeDevName(deviceInfo.getName());
        edgeDevEntity.setEdgeDevType(deviceInfo.getModel());
        edgeDevEntity.setMgrDevNum(256);
        edgeDevEntity.setMgrIpMask("23");
        edgeDevEntity.setDeviceRole(DeviceRoleEnum.EDGE);
        if (DeviceRoleEnum.EDGE.equals(controlRole)) {
            edgeDevEntity.setControlPoint(true);
        }
        // Either condition is enough to mark a control point. For example, controlRole BORDER in a
        // DISTRIBUTION fabric still gives true, while handleCentralTransToOther passes
        // CENTRALIZED, so there only controlRole decides.
        if (FabricType.DISTRIBUTION.equals(fabricType)) {
            edgeDevEntity.setControlPoint(true);
        }
        setSiteId(edgeDevEntity, deviceInfo);
        edgeDevEntityList.add(edgeDevEntity);
    }

    /**
     * 将有部署状态的设备id添加到已配置设备集合
     *
     * @param accessDevDao 接入设备信息持久化接口
     * @param devIds 设备id集合
     * @param alreadyConfigDevs 有配置信息设备集合
     * @throws DataAccessException 数据库操作异常
     */
    public static void configAllConfigDevs(AccessDevDao accessDevDao, Set<String> devIds,
                                           Set<String> alreadyConfigDevs) throws DataAccessException {
        // Ids with no access row add nothing, because only rows returned by the query are
        // examined.
        List<AccessDevEntity> allAccessDevs = accessDevDao.queryByIds(devIds);
        // Only rows with a non-null deploy status count as configured; alreadyConfigDevs is added
        // to, never cleared.
        alreadyConfigDevs.addAll(allAccessDevs.stream().filter(dev -> null != dev.getDeployStatus())
                .map(AccessDevEntity::getAccessDevId).collect(Collectors.toList()));
    }

    /**
     * 事务：含中心fabric管控点升级逻辑
     *
     * @param ids 设备id集合
     * @param updateDevInfo Map<设备id, FabricDevInfo>
     * @param edgeDevDao EdgeDevDao
     * @param accessDevDao AccessDevDao
     * @param controlRole 控制点
     * @throws DataAccessException 数据库操作异常
     */
    @HWTransactional
    public static void updateDev4CentralFabric(Set<String> ids, Map<String, FabricDeviceInfo> updateDevInfo,
                                               EdgeDevDao edgeDevDao, AccessDevDao accessDevDao,
                                               DeviceRoleEnum controlRole) throws DataAccessException {
        // These lists collect pending writes, so nothing is written until every device has been
        // classified.
        List<EdgeDevEntity> need2CreateControlDevs = new ArrayList<>();
        List<String> need2DeleteControlDevIds = new ArrayList<>();
        List<String> need2DeleteTransDevIds = new ArrayList<>();
        // The entities loaded here are changed in place by dealControDev and saved later by the
        // update call.
        List<EdgeDevEntity> controlDev4Update = edgeDevDao.queryByIds(ids);
        // edgeDevIds stops a second edge row from being created for a device that already has one.
        Set<String> edgeDevIds = controlDev4Update.stream().map(dev -> dev.getEdgeDevId()).collect(Collectors.toSet());

        // 需要更新的接入设备
        List<AccessDevEntity> accDev4Update = accessDevDao.queryByIds(ids);
        // accDevIds marks the devices that already have an access row; the remaining map entries
        // are handled as new rows by handleCentralTransToOther.
        Set<String> accDevIds = accDev4Update.stream().map(dev -> dev.getAccessDevId()).collect(Collectors.toSet());

        // 已经存在的控制点
        for (EdgeDevEntity controlDev : controlDev4Update) {
            // A new role of ACCESS queues the edge row for deletion, EDGE or BORDER refreshes it,
            // and TRANS leaves it unchanged in this loop.
            dealControDev(updateDevInfo, controlRole, need2DeleteControlDevIds, controlDev);
        }

        // 已经存在的接入点
        for (AccessDevEntity accDev : accDev4Update) {
            // The role is read from this lookup without a null check, so every id returned by the
            // query needs an entry in updateDevInfo.
            FabricDeviceInfo newDevInfo = updateDevInfo.get(accDev.getAccessDevId());
            // Name, ESN, model, fabric and site are copied before the role branch, so they are
            // refreshed for every role, TRANS included.
            updateAccDev(accDev, newDevInfo);
            if (DeviceRoleEnum.ACCESS.equals(newDevInfo.getRole())) {
                // A device that becomes plain access loses its links to an edge device and a peer
                // device.
                accDev.setEdgeDevId(null);
                accDev.setPeerDevId(null);
            } else if (DeviceRoleEnum.EDGE.equals(newDevInfo.getRole())) {
                updateEdgeDev(controlRole, need2CreateControlDevs, edgeDevIds, accDev);
            } else if (DeviceRoleEnum.BORDER.equals(newDevInfo.getRole())) {
                updateNeed2CreateControlDev(controlRole, need2CreateControlDevs, edgeDevIds, accDev);
            } else if (DeviceRoleEnum.TRANS.equals(newDevInfo.getRole())) {
                // A TRANS device is removed from both tables at the end, but only if it had an
                // access row.
                need2DeleteTransDevIds.add(accDev.getAccessDevId());
            }
        }
        // 不在接入设备表中、且新角色不是trans的设备
        Map<String, FabricDeviceInfo> oldTransDeviceForUpdate = updateDevInfo.entrySet().stream().filter(entry ->
                !accDevIds.contains(entry.getKey())
                        && !DeviceRoleEnum.TRANS.equals(entry.getValue().getRole()))
                .collect(Collectors.toMap(entry -> entry.getKey(), Map.Entry::getValue));
        // This helper inserts its rows straight away, before the bulk writes below.
        handleCentralTransToOther(oldTransDeviceForUpdate, controlRole, edgeDevDao, accessDevDao);
        // 设置全局免认证规则id
        handleEdgeDevGlobalFreeRuleId(need2CreateControlDevs, controlDev4Update, updateDevInfo);
        // Counts only at info level; the full entity lists go to debug.
        log.info("EdgeDev has {} entities updated, need2DeleteControlDevIds has {},"
                + " accDev has {}, newEdgeDev has {}", controlDev4Update.size(), need2DeleteControlDevIds.size(),
                accDev4Update.size(), need2CreateControlDevs.size());
        log.debug("controlDev4Update:{},need2DeleteControlDevIds:{},"
                        + "accDev4Update:is {},need2CreateControlDevs:{}", controlDev4Update,
                need2DeleteControlDevIds, accDev4Update, need2CreateControlDevs);
        // 更新数据库
        edgeDevDao.insert(need2CreateControlDevs);
        // Order of writes: new edge rows, changed edge rows, edge rows of devices that became
        // access, access changes, then TRANS ids removed from both tables.
        edgeDevDao.update(controlDev4Update);
        edgeDevDao.deleteByIds(need2DeleteControlDevIds);
        accessDevDao.update(accDev4Update);
        accessDevDao.deleteByIds(need2DeleteTransDevIds);
        edgeDevDao.deleteByIds(need2DeleteTransDevIds);
    }

    private static void handleEdgeDevGlobalFreeRuleId(List<EdgeDevEntity> need2CreateControlDevs,
                                                      List<EdgeDevEntity> controlDev4Update,
                                                      Map<String, FabricDeviceInfo> updateDevInfo)
            throws DataAccessException {
        // Only the first map value's tenant is used for both lists; an empty map falls back to a
        // new FabricDeviceInfo, so no exception is thrown.
        String tenantId = updateDevInfo.values().stream().findFirst().orElseGet(FabricDeviceInfo::new).getTenantId();
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(need2CreateControlDevs, tenantId);
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(controlDev4Update, tenantId);
    }

    private static void updateEdgeDev(DeviceRoleEnum controlRole, List<EdgeDevEntity> need2CreateControlDevs,
                                      Set<String> edgeDevIds, AccessDevEntity accDev) {
        // The links are cleared first, so they point back to the device only when the fabric's
        // control role is EDGE.
        accDev.setEdgeDevId(null);
        accDev.setPeerDevId(null);
        if (DeviceRoleEnum.EDGE.equals(controlRole)) {
            accDev.setEdgeDevId(accDev.getAccessDevId());
            accDev.setPeerDevId(accDev.getAccessDevId());
            // Port names are cleared along with the self-links, because the device is its own edge
            // and peer.
            accDev.setEdgePortName(null);
            accDev.setPeerPortName(null);
        }
        // A new EDGE row is queued only when none exists; an existing row was already refreshed by
        // dealControDev.
        if (!edgeDevIds.contains(accDev.getAccessDevId())) {
            need2CreateControlDevs.add(new EdgeDevEntity(accDev, DeviceRoleEnum.EDGE, controlRole));
        }
    }

    private static void handleCentralTransToOther(Map<String, FabricDeviceInfo> oldTransDeviceForUpdate,
                                                  DeviceRoleEnum controlRole, EdgeDevDao edgeDevDao,
                                                  AccessDevDao accessDevDao) throws DataAccessException {
        List<EdgeDevEntity> edgeDevEntityList = new ArrayList<>();
        List<AccessDevEntity> accessDevEntityList = new ArrayList<>();
        // tenantId ends up as the last iterated device's tenant, and stays null when the map is
        // empty.
        String tenantId = null;
        for (FabricDeviceInfo deviceInfo : oldTransDeviceForUpdate.values()) {
            tenantId = deviceInfo.getTenantId();
            DeviceRoleEnum deviceRole = deviceInfo.getRole();
            if (deviceRole.equals(DeviceRoleEnum.TRANS)) {
                continue;
            }
            // Only BORDER and EDGE devices get an edge row; every device that is not TRANS, ACCESS
            // included, still gets an access row below.
            if (deviceRole.equals(DeviceRoleEnum.BORDER)) {
                updateEdgeDevEntityListByControl(edgeDevEntityList, controlRole, deviceInfo);
            }
            if (DeviceRoleEnum.EDGE.equals(deviceRole)) {
                updateEdgeEntityList(edgeDevEntityList, controlRole, deviceInfo, FabricType.CENTRALIZED);
            }
            // Access rows are always built with CENTRALIZED.
            AccessDevEntity accessDevEntity = new AccessDevEntity(FabricType.CENTRALIZED,
                    controlRole, deviceInfo, deviceRole);
            accessDevEntityList.add(accessDevEntity);

        }
        // The free-rule ids are set before the insert, so the new edge rows are stored with them.
        GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(edgeDevEntityList, tenantId);
        edgeDevDao.insert(edgeDevEntityList);
        accessDevDao.insert(accessDevEntityList);
    }

    /**
     * 更新数据库中接入device
     *
     * @param accDev 数据库中接入设备
     * @param newDevInfo 新的设备信息
     */
    public static void updateAccDev(AccessDevEntity accDev, FabricDeviceInfo newDevInfo) {
        // Only descriptive fields are overwritten; the edge and peer links are left for the
        // caller's role handling.
        accDev.setAccDevName(newDevInfo.getName());
        accDev.setAccDevEsn(newDevInfo.getEsn());
        accDev.setAccDevType(newDevInfo.getModel());
        accDev.setFabricId(newDevInfo.getFabricId());
        // An empty site id is replaced with the fixed default string; the same rule appears in
        // setSiteId and updateAccessDevEntityListByEdge.
        if (StringUtil.isStringEmpty(newDevInfo.getSiteId())) {
            accDev.setSiteId("00000000-0000-0000-0000-000000000000");
        } else {
            accDev.setSiteId(newDevInfo.getSiteId());
        }
    }

    private static void updateNeed2CreateControlDev(DeviceRoleEnum controlRole,
                                                    List<EdgeDevEntity> need2CreateControlDevs,
                                                    Set<String> edgeDevIds, AccessDevEntity accDev) {
        // A border device always links to itself, whatever controlRole is, and unlike the EDGE
        // branch its port names are left as they are.
        accDev.setEdgeDevId(accDev.getAccessDevId());
        accDev.setPeerDevId(accDev.getAccessDevId());
        // A new BORDER row is queued only when no edge row exists yet for this id.
        if (!edgeDevIds.contains(accDev.getAccessDevId())) {
            need2CreateControlDevs.add(new EdgeDevEntity(accDev, DeviceRoleEnum.BORDER, controlRole));
        }
    }

    private static void dealControDev(Map<String, FabricDeviceInfo> updateDevInfo, DeviceRoleEnum controlRole,
                                      List<String> need2DeleteControlDevIds, EdgeDevEntity controlDev) {
        // The map lookup needs an entry for every loaded edge row, because the role is read
        // without a null check.
        FabricDeviceInfo newDevInfo = updateDevInfo.get(controlDev.getEdgeDevId());
        if (DeviceRoleEnum.ACCESS.equals(newDevInfo.getRole())) {
            // 删除控制点
            need2DeleteControlDevIds.add(controlDev.getEdgeDevId());
        } else if (DeviceRoleEnum.EDGE.equals(newDevInfo.getRole())) {
            controlDev.setEdgeDevName(newDevInfo.getName());
            controlDev.setEdgeDevType(newDevInfo.getModel());
            controlDev.setEdgeDevEsn(newDevInfo.getEsn());
            controlDev.setFabricId(newDevInfo.getFabricId());
            controlDev.setDeviceRole(DeviceRoleEnum.EDGE);
            // The control-point flag is only ever set to true here and never cleared, so a row
            // already marked true stays true.
            if (DeviceRoleEnum.EDGE.equals(controlRole)) {
                controlDev.setControlPoint(true);
            }
            setSiteId(controlDev, newDevInfo);
        } else if (DeviceRoleEnum.BORDER.equals(newDevInfo.getRole())) {
            controlDev.setEdgeDevName(newDevInfo.getName());
            controlDev.setEdgeDevType(newDevInfo.getModel());
            controlDev.setEdgeDevEsn(newDevInfo.getEsn());
            controlDev.setFabricId(newDevInfo.getFabricId());
            controlDev.setDeviceRole(DeviceRoleEnum.BORDER);
            // Same rule as the EDGE branch: the row is marked only when the new role matches
            // controlRole.
            if (DeviceRoleEnum.BORDER.equals(controlRole)) {
                controlDev.setControlPoint(true);
            }
            setSiteId(controlDev, newDevInfo);
        }

    }

    private static void setSiteId(EdgeDevEntity controlDev, FabricDeviceInfo newDevInfo) {
        // Applies the same empty-site fallback used for access rows to an edge row.
        if (StringUtil.isStringEmpty(newDevInfo.getSiteId())) {
            controlDev.setSiteId("00000000-0000-0000-0000-000000000000");
        } else {
            controlDev.setSiteId(newDevInfo.getSiteId());
        }
    }

    /**
     * 根据设备信息生成接入device，edge设备同时加入边缘设备集合
     *
     * @param edgeDevEntityList 边缘设备集合
     * @param entry Map<设备id, 设备信息>
     * @return AccessDevEntity
     */
    public static AccessDevEntity updateAccessDevEntityListByEdge(List<EdgeDevEntity> edgeDevEntityList,
            Map.Entry<String, FabricDeviceInfo> entry) {
        // All fields, the id included, come from the entry's value; the entry key is not read.
        AccessDevEntity accessDevEntity = new AccessDevEntity();
        accessDevEntity.setAccessDevId(entry.getValue().getId());
        accessDevEntity.setAccDevName(entry.getValue().getName());
        accessDevEntity.setAccDevType(entry.getValue().getModel());
        accessDevEntity.setAccDevEsn(entry.getValue().getEsn());
        accessDevEntity.setFabricId(entry.getValue().getFabricId());
        if (StringUtil.isStringEmpty(entry.getValue().getSiteId())) {
            accessDevEntity.setSiteId("00000000-0000-0000-0000-000000000000");
        } else {
            accessDevEntity.setSiteId(entry.getValue().getSiteId());
        }
        // Every access row built here gets the association mode "NoAssociation".
        accessDevEntity.setAssociationMode("NoAssociation");
        // Only EDGE devices get an edge row appended and link to themselves; BORDER and other
        // roles get just the access row, with no links.
        if (entry.getValue().getRole().equals(DeviceRoleEnum.EDGE)) {
            edgeDevEntityList.add(new EdgeDevEntity(entry.getValue()));
            accessDevEntity.setEdgeDevId(entry.getValue().getId());
            accessDevEntity.setPeerDevId(entry.getValue().getId());
        }
        // The access row is returned without being saved; the caller's edge list holds any edge
        // row that was added.
        return accessDevEntity;
    }
}
