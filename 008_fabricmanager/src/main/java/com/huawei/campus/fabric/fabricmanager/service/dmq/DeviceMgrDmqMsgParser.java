/*
 * Static helpers that turn one DeviceMgrOper message into fabric device changes, one helper for
 * each operation DeviceMgrDmqConsumer handles. Each helper takes the matching sub-entity from
 * every DeviceOperEntity. All except alarm keep only types equal to "LSW", ignoring case. Most key
 * the result by device id and check those ids against the device table, so only stored devices are
 * changed, or for create, only new ones. ifNeedRefreshBySync with the event's update time decides,
 * device by device, whether an event is applied. Create, modify, replace and site moves return
 * entities for the caller to save, while online, alarm and offline write through
 * updateStatusStackTypeAndSyncTime themselves.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.DeviceStatus;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class DeviceMgrDmqMsgParser {
    private DeviceMgrDmqMsgParser() {
    }

    public static List<FabricDeviceEntity> filterDevToCreate(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
        throws BaseException {
        // Collectors.toMap throws IllegalStateException when two kept entries share an id, so a
        // message that lists the same device twice fails as a whole. The same holds for the other
        // toMap-based helpers.
        Map<String, DeviceMgrOperMsg.DeviceAddEntity> dev2Add = deviceOper.getDeviceOperEntityList().stream()
            .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceAddEntity)
            .filter(dev -> filterLsw(dev.getType()))
            .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceAddEntity::getId, Function.identity()));

        // Ids already in the table are excluded, so create never overwrites. For example, A and B
        // with A stored yield only a new entity for B.
        Set<String> existsDevLst = new FabricDeviceDao().filterExistDevById(dev2Add.keySet());

        return dev2Add.values().stream()
            .filter(dev -> !existsDevLst.contains(dev.getId()))
            .map(FabricDeviceEntity::new)
            .collect(Collectors.toList());
    }

    public static List<FabricDeviceEntity> filterDevToUpt(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
        throws BaseException {
        Map<String, DeviceMgrOperMsg.DeviceModifyEntity> dev2Mod = deviceOper.getDeviceOperEntityList()
            .stream()
            .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceModifyEntity)
            .filter(dev -> filterLsw(dev.getType()))
            .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceModifyEntity::getId, Function.identity()));

        // Only stored devices are merged. A modify for an unknown device is dropped, not created.
        List<FabricDeviceEntity> existsDevLst = new FabricDeviceDao().queryByIds(dev2Mod.keySet());

        // Each queried device comes back with an id that is a map key, so the lookup finds the
        // event that mergeDevInfo folds into the stored entity.
        existsDevLst.forEach(dev -> dev.mergeDevInfo(dev2Mod.get(dev.getId())));

        return existsDevLst;
    }

    /**
     * Collecting into a set folds repeated ids together instead of throwing, unlike the map-based
     * helpers.
     */
    public static Set<String> filterDevToDel(DeviceMgrOperMsg.DeviceMgrOper deviceOper) {
        return deviceOper.getDeviceOperEntityList().stream()
            .filter(dev -> filterLsw(dev.getDeviceDeleteEntity().getType()))
            .map(dev -> dev.getDeviceDeleteEntity().getId())
            .collect(Collectors.toSet());
    }

    public static List<FabricDeviceEntity> filterDevToReplace(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
        throws BaseException {
        List<DeviceMgrOperMsg.DeviceReplaceEntity> dev2Replace = deviceOper.getDeviceOperEntityList().stream()
            .map(dev -> dev.getDeviceReplaceEntity())
            .filter(dev -> filterLsw(dev.getType()))
            .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(dev2Replace)) {
            return Collections.emptyList();
        }

        // Old and new ids are pooled so that one query fetches every entity in any replace pair.
        Set<String> existEntityLst = new HashSet<>();
        dev2Replace.forEach(dev -> {
            existEntityLst.add(dev.getOldDeviceId());
            existEntityLst.add(dev.getNewDeviceId());
        });

        Map<String, FabricDeviceEntity> dev2Upt = new FabricDeviceDaoWithHWT().get(existEntityLst).stream()
            .collect(Collectors.toMap(FabricBaseEntity::getId, Function.identity()));

        // A pair is swapped only when both the old and the new device are stored. Pairs missing
        // either side are skipped, but every fetched entity is still returned.
        dev2Replace.stream()
            .filter(dev -> (dev2Upt.containsKey(dev.getOldDeviceId()) && dev2Upt.containsKey(dev.getNewDeviceId())))
            .forEach(dev -> replaceDeviceEntity(dev2Upt.get(dev.getOldDeviceId()),
                dev2Upt.get(dev.getNewDeviceId()), dev.getUpdateTime()));

        // The result includes fetched entities that no swap changed, and the caller saves them as
        // they are.
        return new ArrayList<>(dev2Upt.values());
    }

    public static List<FabricDeviceEntity> processDevice2Online(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
            throws BaseException {
        Map<String, DeviceMgrOperMsg.DeviceOnlineEntity> dev2OnLine = deviceOper.getDeviceOperEntityList()
                .stream()
                .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceOnlineEntity)
                .filter(dev -> filterLsw(dev.getType()))
                .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceOnlineEntity::getDeviceId, Function.identity()));
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        List<FabricDeviceEntity> existsDevLst = dao.queryByIds(dev2OnLine.keySet());

        for (FabricDeviceEntity dev : existsDevLst) {
            DeviceMgrOperMsg.DeviceOnlineEntity devOnlineInfo = dev2OnLine.get(dev.getId());
            // A device is changed only when ifNeedRefreshBySync returns true for the event time.
            // Otherwise its row and entity are left as loaded.
            if (dev.ifNeedRefreshBySync(devOnlineInfo.getUpdateTime())) {
                // For a stack member the event's stack role becomes the stack type. Otherwise the
                // stored stack type is written back unchanged.
                if (devOnlineInfo.getStackMembered()) {
                    // 成员设备由新的堆叠角色决定堆叠类型
                    dao.updateStatusStackTypeAndSyncTime(devOnlineInfo.getStatus(), dev.getId(),
                            devOnlineInfo.getStackRole(), devOnlineInfo.getUpdateTime());
                    dev.setStackType(devOnlineInfo.getStackRole());
                } else {
                    dao.updateStatusStackTypeAndSyncTime(devOnlineInfo.getStatus(), dev.getId(),
                            dev.getStackType(), devOnlineInfo.getUpdateTime());
                }
                // The in-memory entity mirrors the write, so the caller's deploy and cache refresh
                // see the new status and sync time.
                dev.setStatus(devOnlineInfo.getStatus());
                dev.setSyncTime(devOnlineInfo.getUpdateTime());
            }
        }
        return existsDevLst;
    }

    public static void processDevice2Alarm(DeviceMgrOperMsg.DeviceMgrOper deviceOper) throws BaseException {
        // Alarm events skip the LSW filter, so stored devices of any type get their status
        // refreshed.
        Map<String, DeviceMgrOperMsg.DeviceAlarmEntity> dev2Alarm = deviceOper.getDeviceOperEntityList()
            .stream()
            .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceAlarmEntity)
            .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceAlarmEntity::getDeviceId, Function.identity()));
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        List<FabricDeviceEntity> existsDevLst = dao.queryByIds(dev2Alarm.keySet());

        for (FabricDeviceEntity dev : existsDevLst) {
            DeviceMgrOperMsg.DeviceAlarmEntity devAlarmInfo = dev2Alarm.get(dev.getId());
            if (dev.ifNeedRefreshBySync(devAlarmInfo.getUpdateTime())) {
                dao.updateStatusStackTypeAndSyncTime(devAlarmInfo.getStatus(), dev.getId(),
                    dev.getStackType(), devAlarmInfo.getUpdateTime());
            }
        }
    }

    public static void processDevice2Offline(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
        throws BaseException {
        Map<String, DeviceMgrOperMsg.DeviceOfflineEntity> dev2OffLine = deviceOper.getDeviceOperEntityList()
            .stream()
            .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceOfflineEntity)
            .filter(dev -> filterLsw(dev.getType()))
            .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceOfflineEntity::getDeviceId, Function.identity()));

        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        List<FabricDeviceEntity> existsDevLst = dao.queryByIds(dev2OffLine.keySet());

        for (FabricDeviceEntity dev : existsDevLst) {
            DeviceMgrOperMsg.DeviceOfflineEntity devOfflineInfo = dev2OffLine.get(dev.getId());
            if (dev.ifNeedRefreshBySync(devOfflineInfo.getUpdateTime())) {
                // As with online, a stack member takes its stack type from the event's stack role.
                // This path changes only the table, not the loaded entities.
                if (devOfflineInfo.getStackMembered()) {
                    // 成员设备由堆叠角色决定堆叠类型
                    dao.updateStatusStackTypeAndSyncTime(devOfflineInfo.getStatus(), dev.getId(),
                            devOfflineInfo.getStackRole(), devOfflineInfo.getUpdateTime());
                } else {
                    dao.updateStatusStackTypeAndSyncTime(devOfflineInfo.getStatus(), dev.getId(),
                            dev.getStackType(), devOfflineInfo.getUpdateTime());
                }
            }
        }
    }

    public static List<FabricDeviceEntity> collectDevToSite(DeviceMgrOperMsg.DeviceMgrOper deviceOper)
        throws BaseException {
        Map<String, FabricDeviceInfo> dev2GrpInfoMap = new HashMap<>();
        for (DeviceMgrOperMsg.DeviceOperEntity devOper : deviceOper.getDeviceOperEntityList()) {
            DeviceMgrOperMsg.DeviceToGroupEntity dev2Grp = devOper.getDeviceToGroupEntity();
            // Only the old device-to-group list of each entity is read, and every device in it
            // gets that entity's site id. putAll lets a later entity override an earlier one for
            // the same device.
            dev2GrpInfoMap.putAll(dev2Grp.getOldDeviceToGroupList().stream()
                .filter(dev -> filterLsw(dev.getType()))
                .map(dev -> new FabricDeviceInfo(dev.getDeviceId(),
                    dev2Grp.getSiteId(), Long.valueOf(dev.getUpdateTime())))
                .collect(Collectors.toMap(FabricDeviceInfo::getId, Function.identity())));
        }

        List<FabricDeviceEntity> dev2Upt = new FabricDeviceDao().queryByIds(dev2GrpInfoMap.keySet());

        // Devices not found in the table, or whose check fails for the event time, are left out.
        // The rest get the new site id and sync time in memory for the caller to save.
        return dev2Upt.stream()
            .filter(dev -> dev.ifNeedRefreshBySync(dev2GrpInfoMap.get(dev.getId()).getUpdateTime()))
            .map(dev -> {
                FabricDeviceInfo fabricDev = dev2GrpInfoMap.get(dev.getId());
                dev.setSiteId(fabricDev.getSiteId());
                dev.setSyncTime(fabricDev.getUpdateTime());
                return dev;
            })
            .collect(Collectors.toList());
    }

    /**
     * The match ignores case, and a null type never matches because equalsIgnoreCase returns false
     * for null.
     */
    private static boolean filterLsw(String type) {
        return "LSW".equalsIgnoreCase(type);
    }

    private static void replaceDeviceEntity(FabricDeviceEntity oldEntity, FabricDeviceEntity newEntity, long updateTime) {
        // The old device's ESN and status are captured before it is overwritten, so the new device
        // receives the original values. For example, old (E1, UNREGISTERED) and new (E2, s) become
        // old (E2, s) and new (E1, UNREGISTERED).
        String origEsn = oldEntity.getEsn();
        Integer origStatus = oldEntity.getStatus();

        // Each side is checked on its own against the same update time, so one side can change
        // while the other stays as it was.
        if (oldEntity.ifNeedRefreshBySync(updateTime)) {
            oldEntity.setStatus(newEntity.getStatus());
            oldEntity.setEsn(newEntity.getEsn());
            oldEntity.setSyncTime(updateTime);
        }

        if (newEntity.ifNeedRefreshBySync(updateTime)) {
            // The new device keeps the old status only when that status was UNREGISTERED. Any
            // other original status becomes OFFLINE.
            if (DeviceStatus.UNREGISTERED.getIntValue() == origStatus) {
                newEntity.setStatus(origStatus);
            } else {
                newEntity.setStatus(DeviceStatus.OFFLINE.getIntValue());
            }
            newEntity.setEsn(origEsn);
            newEntity.setSyncTime(updateTime);
        }

    }
}
