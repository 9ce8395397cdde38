/*
 * Keeps and reads the SAVI session caches: a session-ID cache of SaviCacheEntity plus MAC, IP and
 * offline indexes that map an address to a set of session IDs. save and updateIp write the entity
 * by session ID first, then add that session ID to each index key. Lookups resolve an index entry
 * to its session IDs and then map each ID back through the session cache with getSaviCacheEntity.
 * The MAC lookup falls back to the offline index, keeping only sessions whose offline timestamp is
 * inside a window that a tenant parameter can set.
 */
package com.huawei.campus.radius.access.savi.util;

import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.radius.access.savi.cache.entity.IpCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.MacCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.OffLineCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SAVI缓存工具类
 */
public final class SaviCacheUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaviCacheUtil.class);

    /**
     * Multiplier that turns the tenant's offline setting, given in seconds, into milliseconds.
     */
    private static final long ONE_SECOND = 1000L;

    /**
     * Default offline window in milliseconds (30 s), used when the tenant parameter is blank, not
     * numeric or not an integer.
     */
    private static final long EFFECTIVE = 30000L;

    /**
     * Tenant parameter key whose value is the offline window in seconds.
     */
    private static final String SAVI_OFFLINE = "config.savi.offline";

    /**
     * 工具类 Hide the Default Constructor
     */
    private SaviCacheUtil() {
    }

    /**
     * 根据MAC获取SAVI缓存，在线缓存为空时取有效期内的离线缓存
     *
     * @param tenantId 租户ID
     * @param mac MAC地址
     * @return 缓存实体列表
     */
    public static List<SaviCacheEntity> getSaviCacheByMac(String tenantId, String mac) {
        MacCacheEntity entity = AAAUtilProvider.getSaviMacCache().get(mac);
        // Any online session for the MAC wins, and the offline index is not read at all.
        if (null != entity && !CollectionUtil.isMapEmpty(entity.getSessionIds())) {
            return getSaviCacheEntity(entity.getSessionIds().keySet());
        }
        String saviOffLine = ParameterConfigApiUtil.getParameterConfigFromCache(
                tenantId, SAVI_OFFLINE);
        // isCreatable also accepts values such as "1.5" or "1e3", and createInteger rejects them.
        // The catch sends those to the default window.
        if (StringUtil.isNotBlank(saviOffLine) && NumberUtils.isCreatable(saviOffLine)) {
            try {
                // Integer times long is done in long arithmetic, so "45" gives 45 * 1000 = 45000
                // ms with no int overflow.
                return getSaviCacheByMac(mac, NumberUtils.createInteger(saviOffLine) * ONE_SECOND);
            } catch (NumberFormatException e) {
                LOGGER.warn("The savi offline config is not a valid integer, use default.");
            }
        }
        return getSaviCacheByMac(mac, EFFECTIVE);
    }

    /**
     * 根据MAC获取有效期内的SAVI离线缓存
     *
     * @param mac MAC地址
     * @param effective 有效时长（毫秒）
     * @return 缓存实体列表
     */
    public static List<SaviCacheEntity> getSaviCacheByMac(String mac, long effective) {
        OffLineCacheEntity entity = AAAUtilProvider.getSaviOffLineCache().get(mac);
        if (null != entity && !CollectionUtil.isMapEmpty(entity.getSessionIds())) {
            long now = System.currentTimeMillis();
            // Keeps a session only if its stored offline time is at most effective ms old. With
            // effective 30000, a time of now-20000 is kept and now-40000 is dropped.
            Set<String> sessions = entity.getSessionIds().entrySet().stream().filter(entry ->
                    now - entry.getValue() <= effective).map(entry -> entry.getKey()).collect(Collectors.toSet());
            if (CollectionUtil.isCollectionEmpty(sessions)) {
                // Returns null, not an empty list, when every offline session is past the window.
                // Callers must check for null.
                return null;
            }
            return getSaviCacheEntity(sessions);
        }
        return null;
    }

    /**
     * 根据IP获取SAVI缓存
     *
     * @param ip IP地址
     * @return 缓存实体列表
     */
    public static List<SaviCacheEntity> getSaviCacheByIp(String ip) {
        IpCacheEntity entity = AAAUtilProvider.getSaviIpCache().get(ip);
        if (null != entity && !CollectionUtil.isMapEmpty(entity.getSessionIds())) {
            return getSaviCacheEntity(entity.getSessionIds().keySet());
        }
        return null;
    }

    /**
     * 根据SessionId获取SAVI缓存实体
     *
     * @param sessionIds Session ID集
     * @return 缓存实体列表
     */
    public static List<SaviCacheEntity> getSaviCacheEntity(Collection<String> sessionIds) {
        // A null collection gives an empty list. Otherwise the list has one element per session
        // ID, in iteration order, holding whatever the session cache returns, so callers must skip
        // null elements.
        return Optional.ofNullable(sessionIds).orElse(Collections.emptyList()).stream().map(
                sessionId -> AAAUtilProvider.getSaviCache().get(sessionId)).collect(
                        Collectors.toList());
    }

    /**
     * 根据单个SessionId获取SAVI缓存实体
     *
     * @param sessionId Session ID
     * @return SAVI的缓存实体
     */
    public static SaviCacheEntity getSaviCacheEntity(String sessionId) {
        return AAAUtilProvider.getSaviCache().get(sessionId);
    }

    /**
     * 保存SAVI缓存
     *
     * @param entity 待保存的缓存实体
     */
    public static void save(SaviCacheEntity entity) {
        if (null == entity) {
            LOGGER.error("The SaviEntity is null!");
            return;
        }
        // Session ID, user name and MAC are required because they are the keys and comparison
        // fields used by the index and SAVI checks. An entity missing any of them is not stored.
        if (StringUtil.isEmpty(entity.getSessionId()) || StringUtil.isEmpty(entity.getUserName())
                || StringUtil.isEmpty(entity.getTerminalMac())) {
            LOGGER.error("The SaviEntity session id/username/mac is empty!");
            return;
        }
        // The session entry is written before the indexes, so any session ID an index points to
        // can already be resolved.
        AAAUtilProvider.getSaviCache().putKv(entity.getSessionId(), entity);

        MacCacheEntity macCacheEntity = AAAUtilProvider.getSaviMacCache().get(
                entity.getTerminalMac());
        if (null == macCacheEntity) {
            AAAUtilProvider.getSaviMacCache().putKv(entity.getTerminalMac(),
                    new MacCacheEntity(entity.getTerminalMac(), entity.getSessionId()));
        } else {
            // The existing entry is put back after addSessionId, so the store holds the enlarged
            // set whether or not get returned the stored instance.
            macCacheEntity.addSessionId(entity.getSessionId());
            AAAUtilProvider.getSaviMacCache().putKv(entity.getTerminalMac(), macCacheEntity);
        }

        // Only IPv6 addresses are indexed here. The IPv4 field is not added to the IP index.
        if (!CollectionUtil.isCollectionEmpty(entity.getTerminalIpV6())) {
            entity.getTerminalIpV6().forEach(ip -> {
                IpCacheEntity ipCacheEntity = AAAUtilProvider.getSaviIpCache().get(ip);
                if (null == ipCacheEntity) {
                    AAAUtilProvider.getSaviIpCache().putKv(ip, new IpCacheEntity(ip, entity.getSessionId()));
                } else {
                    ipCacheEntity.addSessionId(entity.getSessionId());
                    AAAUtilProvider.getSaviIpCache().putKv(ip, ipCacheEntity);
                }
            });
        }
    }

    /**
     * 更新SAVI的IPv6缓存
     *
     * @param entity 待更新的缓存实体
     */
    public static void updateIp(SaviCacheEntity entity) {
        if (null == entity) {
            LOGGER.error("The SaviEntity is null");
            return;
        }
        // Unlike save, the session ID, user name and MAC are not checked, and the MAC index is not
        // touched.
        AAAUtilProvider.getSaviCache().putKv(entity.getSessionId(), entity);

        // Only adds this session to each listed IPv6 key. Keys already holding this session for
        // addresses no longer listed keep it.
        if (!CollectionUtil.isCollectionEmpty(entity.getTerminalIpV6())) {
            entity.getTerminalIpV6().forEach(ip -> {
                IpCacheEntity ipCacheEntity = AAAUtilProvider.getSaviIpCache().get(ip);
                if (null == ipCacheEntity) {
                    AAAUtilProvider.getSaviIpCache().putKv(ip, new IpCacheEntity(ip, entity.getSessionId()));
                } else {
                    ipCacheEntity.addSessionId(entity.getSessionId());
                    AAAUtilProvider.getSaviIpCache().putKv(ip, ipCacheEntity);
                }
            });
        }
    }
}
