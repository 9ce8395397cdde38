/*
 * Finds which territory a RADIUS request belongs to by matching its device identifiers against the
 * territory devices set up for its tenant, with two Guava caches in front of the lookup.
 * getFirstMatchTerritory turns the request entity into one key per non-empty identifier, each
 * pairing the tenant ID (map key 0) with one device type (map keys 1 to 6), and asks the hit cache
 * for each key in turn. On a hit-cache miss the loader calls getTerritoryId, which reads the
 * tenant's device list from the master cache and tests each entry with a matcher chosen by device
 * type. An empty string, not null, means "no territory" both in the hit cache and in the final
 * result.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDeviceInfo;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.TerritoryInternalUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.util.CommonIpRangeUtil;
import com.huawei.secospace.radius.util.IpAddrUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TerritoryDeviceCacheUtil {
    /**
     * 租户ID
     */
    public static final Integer TENANT_ID = 0;

    /**
     * AP地址
     */
    public static final Integer DEVICE_TYPE_AP_LOCATION_DEVICE = 1;

    /**
     * AP
     */
    public static final Integer DEVICE_TYPE_AP_DEVICE = 2;

    /**
     * VLAN
     */
    public static final Integer DEVICE_TYPE_VLAN_DEVICE = 3;

    /**
     * 终端 IP
     */
    public static final Integer DEVICE_TYPE_IPRANGE_DEVICE = 4;

    /**
     * 输入设备
     */
    public static final Integer DEVICE_TYPE_INPUT_DEVICE = 5;

    /**
     * 输出设备
     */
    public static final Integer DEVICE_TYPE_OUTPUT_DEVICE = 6;

    /**
     * 租户缓存的最大条目数
     */
    private static final Integer MAX_TERRITORY_CACHE_SIZE = 10000;

    /**
     * 设备匹配结果缓存的最大条目数
     */
    private static final Integer MAX_TERRITORY_DEVICE_CACHE_SIZE = 200000;

    private static final Integer INIT_TERRITORY_CACHE_SIZE = 100;

    private static final Integer INIT_TENANT_NUM = 20;

    /**
     * Hit-cache results expire 30 s after loading, tenant device lists 40 s after loading.
     */
    private static final Integer EXPIRE_TIME = 30;

    private static final Integer PERIOD_TIME = 40;

    /**
     * Sizes of the reload pool. Because the queue holds 1024 tasks, threads beyond the 5 core ones
     * start only once the queue is full; with 20 threads busy and the queue full, a new task is
     * rejected.
     */
    private static final Integer CORE_POOL_SIZE = 5;

    private static final Integer MAX_POOL_SIZE = 20;

    private static final Integer QUEUE_CAPACITY = 1024;

    /**
     * Each cache key holds exactly two entries: the tenant ID and one device identifier.
     */
    private static final Integer INIT_MAP_SIZE = 2;

    /**
     * Markers inIpRange uses to decide which address families the combined terminal IP string
     * holds.
     */
    private static final String IPV6_TAG_COLON = ":";

    private static final String IPV6_TAG_DASH = "-";

    private static final String IPV4_TAG = ".";

    /**
     * Highest index read from the identity array; indices 1 to 6 line up with the DEVICE_TYPE
     * constants above.
     */
    private static final Integer INIT_LIST_KEYS_SIZE = 6;

    private static final Logger LOGGER = LoggerFactory.getLogger(TerritoryDeviceCacheUtil.class);

    /**
     * Names looked up by reflection on MatchMethod; each must equal a declared method name, or
     * getDeclaredMethod throws NoSuchMethodException and getTerritoryId logs it and skips the
     * entry.
     */
    private static final String METHOD_AP_MAC = "isMatchApMac";

    private static final String METHOD_AP_LOCATION_IP_VLAN = "isMatchApLocationOrIpVlan";

    private static final String METHOD_TERMINAL_IP_RANGE = "isMatchTerminalIpRange";

    /**
     * Device type to matcher name: types 1, 3, 5 and 6 use plain string equality, type 2 compares
     * MACs, type 4 checks an IP range.
     */
    private static final Map<Integer, String> METHOD_MAP = new HashMap<>(4);

    /**
     * One matcher shared by all threads; its two fields are scratch state, so setting them and
     * matching happen inside one synchronized block.
     */
    private static final MatchMethod MATCH_METHOD = new MatchMethod();

    static {
        METHOD_MAP.put(DEVICE_TYPE_AP_DEVICE, METHOD_AP_MAC);

        METHOD_MAP.put(DEVICE_TYPE_INPUT_DEVICE, METHOD_AP_LOCATION_IP_VLAN);
        METHOD_MAP.put(DEVICE_TYPE_AP_LOCATION_DEVICE, METHOD_AP_LOCATION_IP_VLAN);
        METHOD_MAP.put(DEVICE_TYPE_OUTPUT_DEVICE, METHOD_AP_LOCATION_IP_VLAN);
        METHOD_MAP.put(DEVICE_TYPE_VLAN_DEVICE, METHOD_AP_LOCATION_IP_VLAN);

        METHOD_MAP.put(DEVICE_TYPE_IPRANGE_DEVICE, METHOD_TERMINAL_IP_RANGE);
    }

    /**
     * Tenant ID to that tenant's territory device list, up to 10000 tenants.
     */
    private static final LoadingCache<String, List<TerritoryDeviceInfo>> LOADING_CACHE_MASTER =
            CacheBuilder.newBuilder()
                    .maximumSize(MAX_TERRITORY_CACHE_SIZE)
                    .initialCapacity(INIT_TENANT_NUM)
                    .expireAfterWrite(PERIOD_TIME, TimeUnit.SECONDS)
                    .concurrencyLevel(Runtime.getRuntime().availableProcessors())
                    .build(new CacheLoader<String, List<TerritoryDeviceInfo>>() {
                        @Override
                        public List<TerritoryDeviceInfo> load(String key) throws Exception {
                            List<TerritoryDeviceInfo> result = TerritoryInternalUtil.getTerritoryDeviceListByTenantId(
                                    key);
                            // A Guava loader may not return null, so a missing list becomes an
                            // empty one, which getTerritoryId treats as no territory.
                            return null == result ? new LinkedList<>() : result;
                        }
                    });

    /**
     * Single-identifier key to territory ID, up to 200000 results; soft values may be collected
     * under memory pressure. Keys are HashMaps compared by content, so a map must not be changed
     * after it has been used for a lookup.
     */
    private static final LoadingCache<HashMap<Integer, String>, String> LOADING_CACHE_HIT =
            CacheBuilder.newBuilder()
                    .maximumSize(MAX_TERRITORY_DEVICE_CACHE_SIZE)
                    .initialCapacity(INIT_TERRITORY_CACHE_SIZE)
                    .softValues()
                    .expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
                    .concurrencyLevel(Runtime.getRuntime().availableProcessors())
                    .build(new TerritoryDeviceHitCacheLoader());

    private TerritoryDeviceCacheUtil() {

    }

    /**
     * 获取区域的territoryId
     *
     * @param key K
     * @return territoryId
     * @throws ExecutionException the tenant's territory device list could not be loaded
     */
    public static String getTerritoryId(Map<Integer, String> key) throws ExecutionException {
        // Stays null when the key carries no tenant ID, so the master cache is not asked.
        List<TerritoryDeviceInfo> territoryDeviceInfoList = null;
        try {
            if (null != key.get(TENANT_ID)) {
                territoryDeviceInfoList = LOADING_CACHE_MASTER.get(key.get(TENANT_ID));
            }
        } catch (ExecutionException e) {
            LOGGER.error("Can't get territory device list from cache master by tenant id{},error is{}",
                    key.get(TENANT_ID),
                    e.getMessage());
            // Rethrown so the hit-cache load fails and no empty result is stored for this key.
            throw e;
        }
        if (CollectionUtil.isCollectionEmpty(territoryDeviceInfoList)) {
            return null;
        }
        // 匹配区域
        for (TerritoryDeviceInfo territoryDeviceInfo : territoryDeviceInfoList) {
            // A key carries one device type only, so entries of other types find no value and are
            // skipped; for example, key {0:"t1", 3:"100"} is tested only against VLAN entries.
            if (StringUtil.isStringEmpty(key.get(territoryDeviceInfo.getDeviceType()))) {
                continue;
            }
            try {
                // MATCH_METHOD为共享实例，设置与匹配需同步进行
                synchronized (MATCH_METHOD) {
                    MATCH_METHOD.setCacheDeviceInfo(territoryDeviceInfo.getDeviceInfo());
                    MATCH_METHOD.setUserDeviceInfo(key.get(territoryDeviceInfo.getDeviceType()));
                    // invoke returns a boxed Boolean, and equals(true) compares it with the
                    // autoboxed TRUE. Entries are tried in list order, and the first match wins.
                    if (MATCH_METHOD.getClass()
                            .getDeclaredMethod(METHOD_MAP.get(territoryDeviceInfo.getDeviceType()))
                            .invoke(MATCH_METHOD)
                            .equals(true)) {
                        return territoryDeviceInfo.getTerritoryId();
                    }
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // A failed reflective call is logged, and the loop moves on to the next entry.
                LOGGER.error(e.getMessage());
            }
        }
        // This null, like the one above, becomes "" in the hit-cache loader.
        return null;
    }

    // 配置的终端IP范围
    private static boolean inIpRange(String terminalIp, String ipRange) {
        if (StringUtil.isStringEmpty(terminalIp) || StringUtil.isStringEmpty(ipRange)) {
            return false;
        }
        // IPv4、IPv6以","合并在一个字段中，在这里重新拆分
        String terminalIpv4 = terminalIp.contains(IPV4_TAG) ? IpAddrUtil.getAuthIpFromUserIps(terminalIp) : null;
        String terminalIpv6Array = (terminalIp.contains(IPV6_TAG_COLON) || terminalIp.contains(IPV6_TAG_DASH))
                ? IpAddrUtil.getExtraIpFromUserIps(terminalIp)
                : null;
        // The configured range is comma separated; each piece becomes one list element for the
        // comparison.
        return CommonIpRangeUtil.ipListCompared(terminalIpv4, terminalIpv6Array, Arrays.asList(ipRange.split(",")));
    }

    /**
     * 将实体类格式化，生成List<HashMap>，每个HashMap包含租户ID和一个设备标识
     *
     * @param territoryDeviceIdentityEntity 设备标识实体
     * @return 返回需要遍历的List<HashMap<Integer, String>>
     */
    public static List<HashMap<Integer, String>> formatCacheKey(TerritoryDeviceIdentityEntity territoryDeviceIdentityEntity) {
        // 将实体转换为数组方便判定
        String[] parameters = territoryDeviceIdentityEntity.deviceIdentityToArray();
        // The list keeps index order, and that order sets lookup priority in
        // getFirstMatchTerritory.
        List<HashMap<Integer, String>> keys = new LinkedList<>();
        // 下标0为租户ID，i从1开始
        for (int i = 1; i <= INIT_LIST_KEYS_SIZE; i++) {
            // Index 4 always holds at least the joining comma, so an IP-range key is built for
            // every request; for example, tenant "t1" with only VLAN "100" gives {0:"t1",3:"100"}
            // and {0:"t1",4:"null,null"}.
            if (StringUtil.isNotEmpty(parameters[i])) {
                HashMap<Integer, String> key = new HashMap<>(INIT_MAP_SIZE);
                key.put(TENANT_ID, parameters[0]);
                key.put(i, null != parameters[i] ? parameters[i] : "");
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * 获得第一个匹配的Territory结果，若未命中，返回空字符串
     *
     * @param territoryDeviceIdentityEntity T
     * @return matchedTerritory
     */
    public static String getFirstMatchTerritory(TerritoryDeviceIdentityEntity territoryDeviceIdentityEntity) {
        LOGGER.debug("territoryDeviceIdentityEntity = {}", territoryDeviceIdentityEntity);
        List<HashMap<Integer, String>> keys = formatCacheKey(territoryDeviceIdentityEntity);
        String territoryId = null;
        // Keys are tried in order: AP location, AP MAC, VLAN, terminal IP, input device, output
        // device. The first non-empty territory ends the search.
        for (HashMap<Integer, String> key : keys) {
            try {
                territoryId = LOADING_CACHE_HIT.get(key);
            } catch (ExecutionException e) {
                // A failed load is logged and the next key is tried; territoryId still holds the
                // previous key's empty result, or null.
                LOGGER.error("Getting by key from cache has some error{}", e.getMessage());
            }
            if (StringUtil.isNotEmpty(territoryId)) {
                LOGGER.info("territoryId = {}", territoryId);
                return territoryId;
            }
        }
        return "";
    }

    /**
     * Fills single hit-cache entries through getTerritoryId and owns a private pool for
     * asynchronous reloads.
     */
    private static class TerritoryDeviceHitCacheLoader extends CacheLoader<HashMap<Integer, String>, String> {
        private final ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("refreshThread-%d")
                .build();

        private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, 0L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(QUEUE_CAPACITY), threadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        private final ListeningExecutorService refreshPools = MoreExecutors.listeningDecorator(threadPoolExecutor);

        @Override
        public String load(HashMap<Integer, String> key) throws Exception {
            LOGGER.debug("Load territory from database where tenant id :{}", key.get(TENANT_ID));
            String territoryId = getTerritoryId(key);
            // "" stands in for no match because the cache cannot hold null; it is then cached for
            // 30 s, so repeated misses do not rescan the tenant list.
            return StringUtil.isNotEmpty(territoryId) ? territoryId : "";
        }

        @Override
        public ListenableFuture<String> reload(HashMap<Integer, String> key, String oldValue) throws Exception {
            // Runs load on the pool so a refresh does not block the caller; when the pool and
            // queue are full, AbortPolicy makes submit throw RejectedExecutionException.
            return refreshPools.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return load(key);
                }
            });
        }
    }

    /**
     * Holds the user's value from the key and the configured value from the device entry. Its
     * matchers take no arguments because they are found with getDeclaredMethod and no parameter
     * types.
     */
    private static class MatchMethod {
        private String userDeviceInfo;

        private String cacheDeviceInfo;

        public boolean isMatchApMac() {
            // Only the user's MAC is normalised first; a null result means no match, and the
            // configured value is compared case-insensitively as stored.
            String macTemp = MacUtil.checkAndFormat(userDeviceInfo);
            return (null != macTemp) && macTemp.equalsIgnoreCase(cacheDeviceInfo);
        }

        public boolean isMatchApLocationOrIpVlan() {
            // Exact, case-sensitive equality, and both sides must be non-empty.
            return StringUtil.isNotEmpty(userDeviceInfo)
                    && StringUtil.isNotEmpty(cacheDeviceInfo)
                    && userDeviceInfo.equals(cacheDeviceInfo);
        }

        public boolean isMatchTerminalIpRange() {
            return inIpRange(userDeviceInfo, cacheDeviceInfo);
        }

        public void setUserDeviceInfo(String userDeviceInfo) {
            this.userDeviceInfo = userDeviceInfo;
        }

        public void setCacheDeviceInfo(String cacheDeviceInfo) {
            this.cacheDeviceInfo = cacheDeviceInfo;
        }
    }
}
