/*
 * Keeps per-device port lists in a shared cache and fills gaps from a batch port query. Lookups
 * read the cache first. For any device with no entry or an empty port list, they call
 * getDevPortFromEsight, which queries LinkPortBatchQuerier, converts each interface into a
 * DevPortInfo, writes the results back to the cache and returns them. Refresh first confirms the
 * devices through FabricDeviceDao, then reloads them on the calling thread or on a pooled thread;
 * removal drops entries. Every static method works through one private instance, whose cache
 * handle is looked up on first use and reused.
 */
package com.huawei.campus.fabric.fabricmanager.dao.cache;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric device cache manager.
 *
 */
public final class FabricDeviceCacheManager {
    private static final Logger log = LoggerFactory.getLogger(FabricDeviceCacheManager.class);

    private static final FabricDeviceCacheManager INSTANCE = new FabricDeviceCacheManager();

    /**
     * Refreshes of up to this many confirmed devices run on the calling thread; larger batches go
     * to the thread pool.
     */
    private static final int SYNC_RESHRESH_PORT_MAX_SIZE = 50;

    private ICache<String, FabricDeviceCache> cacheApi;

    private FabricDeviceCacheManager() {
    }

    /**
     * Get device ports. If no cache, refresh cache.
     *
     * @param dev deviceID
     *
     * @return dev port list.
     */
    public static List<DevPortInfo> getDevPort(String dev) {
        FabricDeviceCache portCache = INSTANCE.getCacheApi().get(dev);
        // A present entry with an empty port list counts as a miss, so the device is queried
        // again.
        if (null == portCache || CollectionUtil.isCollectionEmpty(portCache.getPorts())) {
            // If the query returns nothing for this device, portCache becomes null and the method
            // returns an empty list rather than null.
            portCache = INSTANCE.getDevPortFromEsight(Collections.singletonList(dev)).get(dev);
        }
        return Optional.ofNullable(portCache).map(FabricDeviceCache::getPorts).orElse(Collections.emptyList());
    }

    /**
     * Get device ports. If no cache, refresh cache.
     *
     * @param devs deviceID set
     *
     * @return dev port list map.
     */
    public static Map<String, List<DevPortInfo>> getDevPort(Set<String> devs) {
        // A null result from getAll is replaced by an empty map, so every requested device is then
        // treated as missing.
        Map<String, FabricDeviceCache> portCache = Optional.ofNullable(INSTANCE.getCacheApi().getAll(devs))
            .orElseGet(HashMap::new);
        // Example: devs is {A, B, C} and the cache holds A with ports and B with an empty list; B
        // and C are queried, A is not.
        List<String> devWithoutPort = devs.stream()
            .filter(dev -> !portCache.containsKey(dev)
                || CollectionUtil.isCollectionEmpty(portCache.get(dev).getPorts()))
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(devWithoutPort)) {
            // Fresh results overwrite cached entries. A device the querier does not return is
            // absent from the result, or keeps its empty list if it was cached that way, so
            // callers must not assume every requested id is a key.
            portCache.putAll(INSTANCE.getDevPortFromEsight(devWithoutPort));
        }
        Map<String, List<DevPortInfo>> retInfo = new HashMap<>();
        portCache.forEach((key, value) -> retInfo.put(key, value.getPorts()));
        return retInfo;
    }

    /**
     * refresh device port cache.
     *
     * @param devs deviceID collection
     */
    public static void refreshFabricDevCache(Collection<String> devs) {
        try {
            // Only ids that the DAO finds as fabric devices are refreshed; unknown ids are dropped
            // before any port query.
            List<String> dev2Refresh = new FabricDeviceDao().queryFabricDevicesByIds(devs).stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
            if (CollectionUtil.isCollectionEmpty(dev2Refresh)) {
                return;
            }
            // Example: 50 confirmed devices load synchronously, while 51 are handed to
            // asyncRefreshFabricDevCache.
            if (dev2Refresh.size() <= SYNC_RESHRESH_PORT_MAX_SIZE) {
                INSTANCE.getDevPortFromEsight(dev2Refresh);
            } else {
                asyncRefreshFabricDevCache(dev2Refresh);
            }
        } catch (DataAccessException exe) {
            // A database failure is logged and swallowed, so callers get no signal that the
            // refresh did not happen.
            log.error("Failed to refresh dev port info.", exe);
        }
    }

    /**
     * refresh device port cache.
     *
     * @param devs deviceID list
     */
    public static void asyncRefreshFabricDevCache(List<String> devs) {
        try {
            ExecutorService service = ManagedExecutors.getInstance().getThreadPool("fabricService", "commonTask");
            // If the pool is missing, the refresh is skipped without any log entry.
            if (null != service) {
                log.warn("Begin to refresh device port in async flow with size {}.", devs.size());
                // The returned map is discarded; the only effect is the cache write inside
                // getDevPortFromEsight.
                service.execute(() -> INSTANCE.getDevPortFromEsight(devs));
            }
        } catch (RejectedExecutionException exc) {
            log.error("Exception occurred while execute async thread.", exc);
        }
    }

    /**
     * remove device port cache.
     *
     * @param devs deviceID collection
     */
    public static void removeFabricDevCache(Collection<String> devs) {
        if (!CollectionUtil.isCollectionEmpty(devs)) {
            log.warn("Remove dev cache for {}", devs);
            // Copying into a HashSet drops duplicate ids before removal.
            INSTANCE.getCacheApi().removeAll(new HashSet<>(devs));
        }
    }

    private Map<String, FabricDeviceCache> getDevPortFromEsight(List<String> devs) {
        log.warn("Refresh cache for dev {}", devs);
        Map<String, List<TopoInterfaceInfo>> devPorts = LinkPortBatchQuerier.getPortList(devs);
        // Keys come from a map's entry set, so toMap cannot meet a duplicate id.
        Map<String, FabricDeviceCache> cacheToSave = devPorts.entrySet().stream()
            .map(entry -> new FabricDeviceCache(entry.getKey(), entry.getValue().stream()
                .map(DevPortInfo::new)
                .collect(Collectors.toList())))
            .collect(Collectors.toMap(FabricDeviceCache::getId, Function.identity()));
        // Nothing is written to the cache when the query returns no devices, but the empty map is
        // still returned.
        if (!CollectionUtil.isMapEmpty(cacheToSave)) {
            INSTANCE.getCacheApi().putAll(cacheToSave);
        }
        return cacheToSave;
    }

    private ICache<String, FabricDeviceCache> getCacheApi() {
        if (null == cacheApi) {
            // The cache name is fixed. This lookup runs only while cacheApi is null, and the
            // handle is kept in the singleton afterwards.
            cacheApi = CacheServiceMgr.getCacheService().getCache("ac_campus_fabric_device_info");
        }
        return cacheApi;
    }
}
