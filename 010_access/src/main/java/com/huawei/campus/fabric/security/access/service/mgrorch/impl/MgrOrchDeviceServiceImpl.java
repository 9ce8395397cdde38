/*
 * Receives fabric device add, update and delete callbacks and mirrors them into the edge, access
 * and access-port tables, building DAOs per call from the given gid. Adds derive a control point
 * role from the fabric's stored edge rows and sort each new device into edge and access entities
 * by role and fabric type. Updates drop devices found already configured, then either run the four
 * role-transition steps in order for a distributed fabric or a single update for a centralized
 * one. Data errors are logged and not rethrown, so the caller is not told of a failed write.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.GlobalFreeRuleDataTransUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.MgrOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 fabric设备变化回调服务
 *
 */
public class MgrOrchDeviceServiceImpl implements IFabricDeviceCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchDeviceServiceImpl.class);

    @Override
    public void onFabricDeviceAdd(String gid, List<FabricDeviceInfo> addDevices, FabricCommonInfo fabricCommonInfo) {
        LOGGER.info("add devices : {}", addDevices);
        // An empty device list writes nothing.
        if (CollectionUtil.isCollectionEmpty(addDevices)) {
            LOGGER.error("fabric device add error ,and the deviceInfo is empty!");
            return;
        }
        List<EdgeDevEntity> edgeDevEntityList = new ArrayList<>();
        List<AccessDevEntity> accessDevEntityList = new ArrayList<>();
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        AccessDevDao accessDevDao = new AccessDevDao(gid);
        try {
            FabricType fabricType = fabricCommonInfo.getType();
            LOGGER.info("fabric type is {}", fabricType);
            // The control role is looked up once per call and shared by every device in the batch.
            DeviceRoleEnum controlRole = getCtrlPointRole(fabricCommonInfo.getId(), edgeDevDao);
            String tenantId = null;
            for (FabricDeviceInfo deviceInfo : addDevices) {
                // tenantId ends as the tenant of the last device in the list, TRANS devices
                // included since it is set before the skip, and labels all edge entities.
                tenantId = deviceInfo.getTenantId();
                DeviceRoleEnum deviceRole = deviceInfo.getRole();
                // TRANS devices get neither an edge nor an access row.
                if (deviceRole.equals(DeviceRoleEnum.TRANS)) {
                    continue;
                }
                // In a centralized fabric a BORDER device gets an edge entity as well as an access
                // entity.
                if (deviceRole.equals(DeviceRoleEnum.BORDER) && FabricType.CENTRALIZED.equals(fabricType)) {
                    MgrOrchDevEntityServiceUtil.updateEdgeDevEntityListByControl(edgeDevEntityList, controlRole,
                            deviceInfo);
                }
                if (DeviceRoleEnum.EDGE.equals(deviceRole)) {
                    MgrOrchDevEntityServiceUtil.updateEdgeEntityList(edgeDevEntityList, controlRole, deviceInfo,
                            fabricType);
                }
                // In a distributed fabric a BORDER device gets no rows. So EDGE gives edge plus
                // access, ACCESS gives access only, centralized BORDER gives edge plus access.
                if (DeviceRoleEnum.BORDER.equals(deviceRole) && FabricType.DISTRIBUTION.equals(fabricType)) {
                    continue;
                }
                accessDevEntityList.add(new AccessDevEntity(fabricType, controlRole, deviceInfo, deviceRole));
            }
            GlobalFreeRuleDataTransUtil.setEdgeDevEntityGlobalFreeRuleId(edgeDevEntityList, tenantId);
            // Edge rows are inserted before access rows; a failure here skips the access insert
            // and is only logged.
            edgeDevDao.insert(edgeDevEntityList);
            accessDevDao.insert(accessDevEntityList);
        } catch (BusinessException | DataAccessException e) {
            LOGGER.error("An exception happend during adding devices.", e);
        }
    }

    @Override
    public void onFabricDeviceAdd(String gid, List<FabricDeviceInfo> addDevices) {
    }

    /**
     * Returns BORDER when any control device recorded for the fabric has that role, otherwise
     * EDGE, including when none is recorded; for example {d1: EDGE, d2: BORDER} gives BORDER.
     */
    private DeviceRoleEnum getCtrlPointRole(String fabricId, EdgeDevDao edgeDevDao) throws BusinessException {
        Map<String, DeviceRoleEnum> controlDevs = MgrOrchUtil.build4ControlDev(fabricId, edgeDevDao);
        DeviceRoleEnum controlRole = DeviceRoleEnum.EDGE;
        if (!controlDevs.isEmpty()) {
            controlRole = controlDevs.containsValue(DeviceRoleEnum.BORDER) ? DeviceRoleEnum.BORDER : DeviceRoleEnum.EDGE;
        }
        return controlRole;
    }

    @Override
    public void onFabricDeviceUpdate(String gid, List<FabricDeviceInfo> updateDevices) {
        try {
            AccessDevDao accessDevDao = new AccessDevDao(gid);
            LOGGER.info("update devices : {}", updateDevices);
            Set<String> devIds = updateDevices.stream().map(dev -> dev.getId()).collect(Collectors.toSet());
            Set<String> alreadyConfigDevs = new HashSet<>();
            // Devices whose ids end up in alreadyConfigDevs after this call are dropped before any
            // role handling.
            MgrOrchDevEntityServiceUtil.configAllConfigDevs(accessDevDao, devIds, alreadyConfigDevs);
            List<FabricDeviceInfo> fabricDeviceInfos = updateDevices.stream()
                    .filter(dev -> !alreadyConfigDevs.contains(dev.getId())).collect(Collectors.toList());
            if (CollectionUtil.isCollectionEmpty(fabricDeviceInfos)) {
                return;
            }
            EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
            // Tenant and fabric come from the first remaining device, so the batch is handled as
            // one fabric.
            String tenantId = fabricDeviceInfos.get(0).getTenantId();
            String fabricId = fabricDeviceInfos.get(0).getFabricId();
            FabricType fabricType = MgrOrchUtil.getFabricMode(fabricId, tenantId);
            LOGGER.info("fabric type is {}", fabricType);
            // Collectors.toMap throws IllegalStateException if two devices share an id.
            Map<String, FabricDeviceInfo> updateDevInfo = fabricDeviceInfos.stream()
                    .collect(Collectors.toMap(FabricDeviceInfo::getId, dev -> dev));
            Set<String> ids = updateDevInfo.keySet();
            // The four steps run in this order on the same map and DAOs, so later steps read rows
            // written by earlier ones; the last one, for instance, skips devices that already have
            // an access row. Other fabric types change nothing.
            if (FabricType.DISTRIBUTION.equals(fabricType)) {
                MgrOrchDevRoleTransServiceUtil.updateEdgeToAcc(ids, updateDevInfo, edgeDevDao, accessDevDao);
                MgrOrchDevRoleTransServiceUtil.updateAccToEdge(ids, updateDevInfo, edgeDevDao, accessDevDao);
                MgrOrchDevRoleTransServiceUtil.updateToBorderOrTrans(fabricDeviceInfos, edgeDevDao, accessDevDao);
                MgrOrchDevRoleTransServiceUtil.updateBorderOrTransToEdgeOrAcc(updateDevInfo, edgeDevDao, accessDevDao);
            } else if (FabricType.CENTRALIZED.equals(fabricType)) {
                // Centralized fabrics compute the control role from stored edge rows before
                // delegating.
                DeviceRoleEnum controlRole = getCtrlPointRole(fabricId, edgeDevDao);
                MgrOrchDevEntityServiceUtil.updateDev4CentralFabric(ids, updateDevInfo, edgeDevDao, accessDevDao,
                        controlRole);
            }
        } catch (BaseException e) {
            LOGGER.error("throw exception in update devices.", e);
        }
    }

    @Override
    public void onFabricDeviceDelete(String gid, List<String> delDevices, String fabricId) {
        LOGGER.info("fabric id : {}, delete ids : {}", fabricId, delDevices);
        EdgeDevDao edgeDevDao = new EdgeDevDao(gid);
        AccessDevDao accessDevDao = new AccessDevDao(gid);
        AccessPortDao accessPortDao = new AccessPortDao(gid);
        try {
            // Deletes run access, edge, then ports; a DataAccessException stops the remaining
            // deletes and is only logged.
            accessDevDao.deleteByIds(delDevices);
            edgeDevDao.deleteByIds(delDevices);
            accessPortDao.deleteByDevIds(delDevices);
        } catch (DataAccessException e) {
            LOGGER.error("throw exception in delete devices.", e);
        }
    }
}
