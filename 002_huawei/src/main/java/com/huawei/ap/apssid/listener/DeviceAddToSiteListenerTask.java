/*
 * Records distributed APs that a device-manager message lists against a site group and writes them
 * into a shared cache. work() walks each device operation that has a device-to-group entity. It
 * keeps the listed devices whose AP type is "distributed AP", in any case, and builds a cache
 * entry holding the device id and ESN. Entries are gathered in a local map keyed by device id and
 * written to the cache in one putAll call.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.model.ChangeGroupDistributeApCacheEntity;
import com.huawei.ap.apssid.util.ApssidCacheUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceAddToSiteListenerTask
 * 设备加入站点监听任务
 *
 */
public class DeviceAddToSiteListenerTask extends ConsumerWorkTask {
    /** LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAddToSiteListenerTask.class);

    /** DISTRI_TYPE */
    private static final String DISTRI_TYPE = "distributed AP";

    /**
     * Supplied by the factory from the parsed message; read only by work().
     */
    private final List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            LOGGER.info("input param list is empty.");
            return;
        }
        Map<String, ChangeGroupDistributeApCacheEntity> deviceMap = new HashMap<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            // Operations without a device-to-group entity are skipped, as are entities whose
            // device list is empty.
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity = entity.getDeviceToGroupEntity();
            List<DeviceMgrOperMsg.OldDeviceToGroupEntity> deviceRemoveSiteEntityList =
                deviceToGroupEntity.getOldDeviceToGroupList();
            if (CollectionUtil.isCollectionEmpty(deviceRemoveSiteEntityList)) {
                continue;
            }
            // 收集新加入站点的分布式AP
            for (DeviceMgrOperMsg.OldDeviceToGroupEntity addDev : deviceRemoveSiteEntityList) {
                // Case-insensitive: "Distributed AP" and "DISTRIBUTED AP" both match; any other
                // type is ignored.
                if (DISTRI_TYPE.equalsIgnoreCase(addDev.getApType())) {
                    ChangeGroupDistributeApCacheEntity cacheEntity = new ChangeGroupDistributeApCacheEntity();
                    cacheEntity.setCenterApEsn(addDev.getEsn());
                    cacheEntity.setDeviceId(addDev.getDeviceId());
                    // Keyed by device id, so a device listed twice keeps only its last entry; the
                    // ESN is stored as the center AP ESN.
                    deviceMap.put(addDev.getDeviceId(), cacheEntity);
                }
            }
        }
        // 将收集到的分布式AP写入缓存
        if (!deviceMap.isEmpty()) {
            ICache<String, ChangeGroupDistributeApCacheEntity> cacheService = ApssidCacheUtil.getDistributeApCacheService();
            // Without a cache service the collected entries are dropped after an error log;
            // nothing is retried.
            if (null == cacheService) {
                LOGGER.error("apssid changeGroupDistributeApCacheService is null");
                return;
            }
            cacheService.putAll(deviceMap);
        }

    }

    /**
     * The list is stored as given, so an empty or null list only leads to the early return in
     * work().
     */
    public DeviceAddToSiteListenerTask(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
        this.deviceOperEntityList = deviceOperEntityList;
    }
}
