/*
 * Resynchronizes a VN's authentication device entries with the cache and the database. Old entries
 * come from the stored auth device rows; new ones are derived from the VN's device rows and the
 * fabric's control devices, both keyed as device id, a space and VLAN. Entries whose key
 * disappears are deleted from the cache, all new entries are added, and the stored rows for the VN
 * are then replaced by the new list. A failure to read the old rows stops the whole update.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNAuthDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VNCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新VN到缓存
 */
public class UpdateVNToCacheAsyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateVNToCacheAsyncTask.class);

    private final VirtualNetWork vn;

    public UpdateVNToCacheAsyncTask(VirtualNetWork vn) {
        this.vn = vn;
    }

    @Override
    public void run() {
        try {
            Map<String, VNAuthDeviceEntity> oldVNAuthDeviceMap = getOldVNAuthDeviceEntity(vn.getVnId());
            // Null means the old rows could not be read; returning here leaves cache and database
            // unchanged.
            if (oldVNAuthDeviceMap == null) {
                return;
            }
            Map<String, VNAuthDeviceEntity> newVNAuthDeviceMap = getNewAuthDeviceEntity(vn);
            List<VNAuthDeviceEntity> removeVNAuthDevices = new ArrayList<>();
            for (Map.Entry<String, VNAuthDeviceEntity> entry : oldVNAuthDeviceMap.entrySet()) {
                if (!newVNAuthDeviceMap.containsKey(entry.getKey())) {
                    removeVNAuthDevices.add(entry.getValue());
                }
            }
            // Only keys missing from the new map are removed; entries present in both are re-added
            // below rather than skipped.
            VNCacheUtil.INSTANCE.deleteVirtualNetworkFromCache(removeVNAuthDevices);
            List<VNAuthDeviceEntity> addVNAuthDevices = new ArrayList<>();
            for (VNAuthDeviceEntity vnAuthDeviceEntity : newVNAuthDeviceMap.values()) {
                addVNAuthDevices.add(vnAuthDeviceEntity);
            }
            VNCacheUtil.INSTANCE.addVNToCache(addVNAuthDevices);

            // The database is rewritten only after both cache calls succeed; a BaseException
            // earlier leaves the stored rows as they were.
            genVNAuthDeviceEntity2DB(addVNAuthDevices);
        } catch (BaseException e) {
            LOGGER.error("Update VN To Cache Async Task fail.", e);
        }
    }

    /**
     * Deletes all of the VN's stored rows and then saves the new list, so an empty list leaves the
     * VN with no rows.
     */
    private void genVNAuthDeviceEntity2DB(List<VNAuthDeviceEntity> addVNAuthDevices)
        throws DataAccessException {
        VNAuthDeviceDao vNAuthDeviceDao = new VNAuthDeviceDao();
        vNAuthDeviceDao.deleteByVnId(vn.getVnId());
        vNAuthDeviceDao.save(addVNAuthDevices);
    }

    /**
     * Returns an empty map when the VN has no device rows or the fabric has no control devices,
     * which makes run() remove every old entry. Otherwise a border control device, if found, takes
     * every VLAN; without one, each edge control device keeps its own VLANs.
     */
    private Map<String, VNAuthDeviceEntity> getNewAuthDeviceEntity(VirtualNetWork virtualNetWork)
            throws BaseException {
        VNDeviceDao vNAuthDeviceDao = new VNDeviceDao();
        List<VNDeviceEntity> vnAuthDevicesFromDB = vNAuthDeviceDao.queryByVnId(virtualNetWork.getVnId());
        List<EdgeDevModel> cDevModels = queryCtrlDevices(virtualNetWork.getFabric().getFabricId());
        if (CollectionUtil.isCollectionEmpty(vnAuthDevicesFromDB) || CollectionUtil.isCollectionEmpty(cDevModels)) {
            return new HashMap<>();
        }
        String borderDevId = getBorderControl(cDevModels);

        Map<String, VNAuthDeviceEntity> newAuthDeviceMap = new HashMap<>();
        genBorderControlDevice(vnAuthDevicesFromDB, borderDevId, newAuthDeviceMap);
        genEdgeControlDevice(vnAuthDevicesFromDB, borderDevId, cDevModels, newAuthDeviceMap);
        return newAuthDeviceMap;
    }

    /**
     * Maps each distinct nonzero VLAN to the border device, the first row for a key winning.
     * Example: border B1 and rows with VLANs 10, 10, 20, 0 give keys B1 10 and B1 20.
     */
    private void genBorderControlDevice(List<VNDeviceEntity> vnAuthDevicesFromDB, String borderDevId,
                                        Map<String, VNAuthDeviceEntity> newAuthDeviceMap) {
        if (StringUtil.isStringEmpty(borderDevId)) {
            return;
        }
        for (VNDeviceEntity vnDeviceEntity : vnAuthDevicesFromDB) {
            String key = borderDevId + " " + vnDeviceEntity.getVlan();
            if (vnDeviceEntity.getVlan() != 0 && !newAuthDeviceMap.containsKey(key)) {
                newAuthDeviceMap.put(key, new VNAuthDeviceEntity(borderDevId, vnDeviceEntity.getSegmentId(),
                        vnDeviceEntity.getVlan(), vnDeviceEntity.getVirtualNetworkId()));
            }
        }
    }

    private void genEdgeControlDevice(List<VNDeviceEntity> vnAuthDevicesFromDB, String borderDevId,
                                      List<EdgeDevModel> cDevModels,
                                      Map<String, VNAuthDeviceEntity> newAuthDeviceMap) {
        // Runs only when no border device exists, so this and the border variant never both fill
        // the map.
        if (StringUtil.isNotEmpty(borderDevId) || CollectionUtil.isCollectionEmpty(cDevModels)) {
            return;
        }

        List<String> edgeContrlDevices = cDevModels.stream()
                .map(EdgeDevModel::getEdgeDevId).collect(Collectors.toList());

        for (VNDeviceEntity vnDeviceEntity : vnAuthDevicesFromDB) {
            // Rows on devices that are not control devices are ignored.
            if (!edgeContrlDevices.contains(vnDeviceEntity.getDeviceId())) {
                continue;
            }

            String key = vnDeviceEntity.getDeviceId() + " " + vnDeviceEntity.getVlan();
            // VLAN 0 is skipped and the first row for a key wins.
            if (vnDeviceEntity.getVlan() != 0 && !newAuthDeviceMap.containsKey(key)) {
                newAuthDeviceMap.put(key, new VNAuthDeviceEntity(vnDeviceEntity.getDeviceId(),
                        vnDeviceEntity.getSegmentId(), vnDeviceEntity.getVlan(), vnDeviceEntity.getVirtualNetworkId()));
            }
        }
    }

    /**
     * Returns the id of the first device whose role is BORDER, or null when there is none.
     */
    private String getBorderControl(List<EdgeDevModel> cDevModels) {
        if (null == cDevModels) {
            return null;
        }

        for (EdgeDevModel edgeDevModel : cDevModels) {
            if ("BORDER".equals(edgeDevModel.getDeviceRole())) {
                return edgeDevModel.getEdgeDevId();
            }
        }
        return null;
    }

    /**
     * A read failure returns null, so the caller skips the update; of two
     * rows with the same key, the later one is kept.
     */
    private Map<String, VNAuthDeviceEntity> getOldVNAuthDeviceEntity(String vnId) {
        List<VNAuthDeviceEntity> vnAuthDevicesFromDB = null;
        try {
            VNAuthDeviceDao vNAuthDeviceDao = new VNAuthDeviceDao();
            vnAuthDevicesFromDB = vNAuthDeviceDao.queryByVnId(vnId);
        } catch (DataAccessException e) {
            LOGGER.error("get vn auth devices failed.");
            return null;
        }

        // No rows gives an empty map, so every new entry counts as an addition.
        if (vnAuthDevicesFromDB == null) {
            return new HashMap<>();
        }

        Map<String, VNAuthDeviceEntity> vnAuthDeviceMap = new HashMap<>();
        for (VNAuthDeviceEntity vnDeviceEntity : vnAuthDevicesFromDB) {
            // The key must match the one built for the new map, or unchanged entries would be
            // removed from the cache.
            String key = vnDeviceEntity.getDeviceId() + " " + vnDeviceEntity.getVlan();
            vnAuthDeviceMap.put(key, vnDeviceEntity);
        }
        return vnAuthDeviceMap;
    }

    /**
     * Queries the fabric's edge devices, marking the query centralized when the fabric type is
     * CENTRALIZED.
     */
    private List<EdgeDevModel> queryCtrlDevices(String fabricId) throws BaseException {
        LOGGER.info("Begin to query access port links by {}.", fabricId);
        IMgrOrchService svc = SpringBeanFactory.getBean(IMgrOrchService.class);

        QueryDevModel querydevmodel = new QueryDevModel();
        querydevmodel.setFabricId(fabricId);

        FabricDto fabric = VNCommonUtil.queryFabricById(fabricId);
        FabricType fabricType = fabric.getType();

        querydevmodel.setFabricCentralized(FabricType.CENTRALIZED.equals(fabricType));
        return svc.queryEdgeDevices(querydevmodel).getEdgeDevs();
    }
}
