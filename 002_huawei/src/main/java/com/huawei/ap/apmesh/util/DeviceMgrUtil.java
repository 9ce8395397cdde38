package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.entity.ApmeshRoleCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: general device utils
 *
 */
public final class DeviceMgrUtil {
    /**
     * Only the failure to reach the role cache service is logged here.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceMgrUtil.class);

    private DeviceMgrUtil() {

    }

    /**
     * get mesh role by device id
     *
     * @param deviceId device id
     * @return String
     */
    public static String getMeshRoleByDeviceId(String deviceId) {
        // Stays null only when the cache service is unavailable, so callers must handle null as
        // well as "mp" and "mpp".
        String meshRole = null;
        ICache<String, ApmeshRoleCacheEntity> apmeshRoleCacheService = ApmeshRoleCacheUtil.getApmeshRoleCacheService();
        if (null == apmeshRoleCacheService) {
            LOGGER.error("apmeshRoleCacheService is null");
            return meshRole;
        }

        ApmeshRoleCacheEntity apmeshRoleCacheEntity = apmeshRoleCacheService.get(deviceId);

        // Any device without a cached entry, or with a cached role other than "mp", is reported as
        // "mpp".
        if (null != apmeshRoleCacheEntity && "mp".equals(apmeshRoleCacheEntity.getMoshRole())) {
            meshRole = "mp";
        } else {
            meshRole = "mpp";
        }
        return meshRole;
    }

    /**
     * check if the device is offline
     *
     * @param devState device state
     * @return boolean
     */
    public static boolean isDeviceOffline(int devState) {
        // Only states 3 and 4 count as offline; every other value, including negative ones, is
        // treated as not offline.
        return 3 == devState || 4 == devState;
    }

    /**
     * get device map : key-deviceId  value-DeviceEntity
     *
     * @param devIdList device id list
     * @return Map device map
     * @throws BusinessException business exception
     */
    public static Map<String, DeviceEntity> getDeviceMap(List<String> devIdList) throws BusinessException {
        List<DeviceEntity> devList =
                IDeviceApi.getInstance().getDeviceByIds(devIdList).getData();
        Map<String, DeviceEntity> devMap = new HashMap<>();
        for (DeviceEntity devEntity : devList) {
            // When the API returns the same id more than once, the first entity is kept and later
            // ones are ignored.
            if (!devMap.containsKey(devEntity.getId())) {
                devMap.put(devEntity.getId(), devEntity);
            }
        }
        return devMap;
    }

    /**
     * get device map by tenantId : key-deviceId  value-DeviceEntity
     *
     * @param tenantId tenantId
     * @param devIdList device id list
     * @return Map device map
     * @throws BusinessException business exception
     */
    public static Map<String, DeviceEntity> getDeviceMapByTenantId(String tenantId, List<String> devIdList)
            throws BusinessException {
        List<DeviceEntity> devList = IDeviceApi.getInstance().getDeviceByIds(devIdList)
                .getData();
        Map<String, DeviceEntity> devMap = new HashMap<>();
        for (DeviceEntity devEntity : devList) {
            // Devices of other tenants are dropped; a null tenantId matches no device and yields
            // an empty map.
            if (!devEntity.getTenantId().equals(tenantId)) {
                continue;
            }
            if (devMap.containsKey(devEntity.getId())) {
                continue;
            }
            devMap.put(devEntity.getId(), devEntity);
        }
        return devMap;
    }

}
