/*
 * Caches each device's MDM state per server, tenant and MAC address in a shared Guava loading
 * cache. getDevStat builds the key "serverId#tenantId#mac"; on a miss the nested loader splits it
 * and asks MdmServerUtil.getMdmStatusByMac. Entries expire 30 seconds after being written, and
 * values are held softly so the garbage collector may drop them under memory pressure. At most
 * 200000 entries are kept. Callers never receive null, because every failure path yields a new
 * DevMdmStat.
 */
package com.huawei.campus.mdm.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mdm的状态查询的工具类
 *
 */
public final class MdmDevStatCacheUtil {
    /**
     * 配置日志
     */
    private static final Logger log = LoggerFactory.getLogger(MdmDevStatCacheUtil.class);
    /**
     * 缓存的容量的大小的极限值
     */
    public static final int MAX_DEV_STAT_CACHE_SIZE = 200000;
    /**
     * 缓存的过期时间
     */
    public static final int EXPIRE_TIME = 30;
    /**
     * 数字0
     */
    private static final int NUM_0 = 0;
    /**
     * 数字1
     */
    private static final int NUM_1 = 1;
    /**
     * 数字2
     */
    private static final int NUM_2 = 2;
    /**
     * 缓存的类
     */
    private static final LoadingCache<String, DevMdmStat> MDMDEVSTATCACHE = CacheBuilder.newBuilder()
            .maximumSize(MAX_DEV_STAT_CACHE_SIZE).softValues().expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors()).build(new MdmDevStatLoading());

    private MdmDevStatCacheUtil() {
    }

    /**
     * 获取设备在mdm上的状态的方法
     *
     * @param mdmServerId mdm的服务器id
     * @param tenantId    租户id
     * @param umac        设备的mac地址
     * @return DevMdmStat
     */
    public static DevMdmStat getDevStat(String mdmServerId, String tenantId, String umac) {
        if (StringUtil.isStringEmpty(mdmServerId) || StringUtil.isStringEmpty(tenantId)
                || StringUtil.isStringEmpty(umac)) {
            log.error("get mdm dev status error. cache params is empty.");
            // An empty argument gives a fresh DevMdmStat that is not cached, so callers still get
            // a non-null object without any lookup.
            return new DevMdmStat();
        }
        try {
            // The MAC is used as given, so keys that differ only by letter case, e.g.
            // "s1#t1#aa:bb" and "s1#t1#AA:BB", are separate cache entries.
            return MDMDEVSTATCACHE.get(mdmServerId + "#" + tenantId + "#" + umac);
        } catch (ExecutionException e) {
            log.error("get devstat from mdm cache, error happens. {}", e);
            // A failing lookup becomes a new DevMdmStat, and Guava caches nothing for it, so the
            // next call tries again.
            return new DevMdmStat();
        }
    }

    /**
     * 获取MDMDEVSTATCACHE
     *
     * @return LoadingCache<String, DevMdmStat>
     */
    public static LoadingCache<String, DevMdmStat> getMDMDEVSTATCACHE() {
        // Exposes the shared cache instance itself; anything done through it affects every
        // getDevStat caller.
        return MDMDEVSTATCACHE;
    }

    /**
     * 加载设备在mdm上的状态到缓存
     */
    public static class MdmDevStatLoading extends CacheLoader<String, DevMdmStat> {
        /**
         * 查询设备在mdm的状态
         *
         * @param key mdm的服务器id + 租户id + 设备的mac地址
         * @return DevMdmStat
         */
        @Override
        public DevMdmStat load(String key) throws Exception {
            String[] params = key.split("#");
            // Index 0 is the server id, 1 the tenant id and 2 the MAC, in the order getDevStat
            // joins them.
            DevMdmStat dev = MdmServerUtil.getMdmStatusByMac(params[NUM_0], params[NUM_1], params[NUM_2]);
            // Guava rejects null from a loader, so a missing state is cached as a new DevMdmStat
            // for the expiry window instead.
            return dev != null ? dev : new DevMdmStat();
        }
    }
}
