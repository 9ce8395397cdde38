/*
 * Enum singleton that writes and removes virtual-network entries in the cache named
 * "ac_campus_fabric_vn". Both methods derive each key from that cache's own config for an
 * auth-device entity. The add path converts each device through the cache helper and writes with
 * putAll in batches. The delete path gathers the keys and removes them in one call. Both methods
 * log and swallow any exception, so callers get no failure signal.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.cache.helper.ICacheHelper;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.fabric.virtual.network.dao.cache.entity.VNCacheEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * virtualnetwork utility class for cache
 */
public enum VNCacheUtil {
    /**
     * Sole constant, used as the shared instance.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(VNCacheUtil.class);

    /**
     * Batch threshold: the pending map is written and emptied once it holds 1000 entries.
     */
    private static final int TEN_HUNDRED = 1000;

    /**
     * add related vn to cache
     *
     * @param vnAuthDevices virtualnetwork entity list
     */
    public void addVNToCache(Collection<VNAuthDeviceEntity> vnAuthDevices) {
        LOGGER.info("vnEntityList is {}.", vnAuthDevices);
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        ICache<String, VNCacheEntity> vnCache = cacheService.getCache("ac_campus_fabric_vn");
        Map<String, VNCacheEntity> vnCacheMaps = new HashMap<>();
        // Declared outside the loop and overwritten on each converted device before it is queued.
        VNCacheEntity vnCacheEntity = null;
        try {
            // A null collection fails here inside the try, so it is only logged.
            for (VNAuthDeviceEntity vnAuthDevice : vnAuthDevices) {
                String virtualNetworkCacheMapsKey = vnCache.getCacheConfig().cacheKey(vnAuthDevice);
                ICacheHelper<String, VNCacheEntity> cacheHelper = vnCache.getCacheHelper();
                // If the cache has no helper, the device is skipped and nothing is queued for it.
                if (null != cacheHelper) {
                    vnCacheEntity = cacheHelper.convertToCache(vnAuthDevice);
                    LOGGER.info("virtualNetworkCacheMapsKey is {}.", virtualNetworkCacheMapsKey);
                    vnCacheMaps.put(virtualNetworkCacheMapsKey, vnCacheEntity);
                }
                // Checked after each device, so 2500 devices give two writes of 1000 here and a
                // final write of 500 after the loop.
                if (vnCacheMaps.size() >= TEN_HUNDRED) {
                    LOGGER.info("vnCacheMaps are {}", vnCacheMaps);
                    vnCache.putAll(vnCacheMaps);
                    vnCacheMaps.clear();
                }
            }
            LOGGER.info("vnCacheMaps are {}", vnCacheMaps);
            // Writes the remainder, which is an empty map for empty input or an exact multiple of
            // 1000.
            vnCache.putAll(vnCacheMaps);
            vnCacheMaps.clear();
        } catch (Exception e) {
            LOGGER.error("Add virtual network to cache exception.", e);
        }
    }

    /**
     * delete related virtualnetwork from cache
     *
     * @param vnAuthDevices virtualnetwork entity list
     */
    public void deleteVirtualNetworkFromCache(List<VNAuthDeviceEntity> vnAuthDevices) {
        if (CollectionUtil.isCollectionEmpty(vnAuthDevices)) {
            return;
        }
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        ICache<String, VNCacheEntity> vnCache = cacheService.getCache("ac_campus_fabric_vn");
        // A set, so devices that map to the same key are removed once.
        Set<String> virtualNetworkCacheKeySet = new HashSet<>();
        try {
            for (VNAuthDeviceEntity vnAuthDevice : vnAuthDevices) {
                String virtualNetworkCacheMapsKey = vnCache.getCacheConfig().cacheKey(vnAuthDevice);
                LOGGER.info("virtualNetworkCacheMapsKey is {}.", virtualNetworkCacheMapsKey);
                virtualNetworkCacheKeySet.add(virtualNetworkCacheMapsKey);
            }
            vnCache.removeAll(virtualNetworkCacheKeySet);
        } catch (Exception e) {
            LOGGER.error("Delete virtual network to cache exception.", e);
        }
    }
}
