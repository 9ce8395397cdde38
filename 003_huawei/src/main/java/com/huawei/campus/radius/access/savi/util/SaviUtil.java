/*
 * Applies SAVI checks to a session and handles its logout, using the caches managed by
 * SaviCacheUtil. checkSavi compares a session against other sessions found by its MAC and by its
 * IPv6 addresses, and sets SaviConstants codes with the affected entities in a SaviResult. offline
 * stamps the logout time, removes the session ID from the MAC and IP indexes, records it with the
 * current time in the offline index keyed by MAC, and sends the entity to syslog. Those offline
 * timestamps are what SaviCacheUtil.getSaviCacheByMac later filters by its window.
 */
package com.huawei.campus.radius.access.savi.util;

import com.alibaba.fastjson.JSON;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.radius.access.savi.cache.entity.IpCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.MacCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.OffLineCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.access.savi.entity.SaviResult;
import com.huawei.campus.radiusserver.spi.syslog.SyslogReportUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Savi工具类
 */
public final class SaviUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaviUtil.class);

    /**
     * 工具类 Hide the Default Constructor
     */
    private SaviUtil() {
    }

    /**
     * 校验SAVI
     *
     * @param savi 待校验对象
     * @return SAVI校验结果
     */
    public static SaviResult checkSavi(SaviCacheEntity savi) {
        // The result starts as OK, and each later check may overwrite the code. If checkIp sets
        // BLACK_LIST and a later checkMac sets OFF_LINE, the final code is OFF_LINE while both
        // blacklisted entities stay recorded.
        SaviResult result = new SaviResult(SaviConstants.OK);
        // 获取缓存
        List<SaviCacheEntity> macSavis = SaviCacheUtil.getSaviCacheByMac(savi.getTenantId(), savi.getTerminalMac());
        if (!CollectionUtil.isCollectionEmpty(macSavis)) {
            for (SaviCacheEntity temp : macSavis) {
                // Skips null elements from the session lookup and the session being checked, so a
                // session that is already cached never conflicts with itself.
                if (null == temp || StringUtils.equals(temp.getSessionId(), savi.getSessionId())) {
                    continue;
                }
                checkIp(temp, savi, result);
            }
        }
        // 判断IPv6
        if (!CollectionUtil.isCollectionEmpty(savi.getTerminalIpV6())) {
            // Sessions reached through several IPv6 addresses go into a HashSet, so duplicates, as
            // judged by SaviCacheEntity equals and hashCode, are checked once.
            Set<SaviCacheEntity> savis = new HashSet<>();
            for (String ipv6 : savi.getTerminalIpV6()) {
                List<SaviCacheEntity> tempSavis = SaviCacheUtil.getSaviCacheByIp(ipv6);
                if (CollectionUtil.isCollectionEmpty(tempSavis)) {
                    continue;
                }
                savis.addAll(tempSavis);
            }

            for (SaviCacheEntity temp : savis) {
                if (null == temp || StringUtils.equals(temp.getSessionId(), savi.getSessionId())) {
                    continue;
                }
                checkMac(temp, savi, result);
            }
        }
        return result;
    }

    /**
     * 离线SAVI
     *
     * @param tenantId 租户ID
     * @param sessionId Session ID
     */
    public static void offline(String tenantId, String sessionId) {
        if (StringUtil.isEmpty(tenantId) || StringUtil.isEmpty(sessionId)) {
            LOGGER.error("The tenantId or sessionId is null");
            return;
        }
        SaviCacheEntity saviEntity = AAAUtilProvider.getSaviCache().get(sessionId);
        if (null == saviEntity) {
            LOGGER.error("No SaviCacheEntity found via sessionId");
            return;
        }
        // The logout time is stored back under the session ID before the indexes are cleaned, so
        // the session entry outlives its index entries.
        saviEntity.setLogoutDt(System.currentTimeMillis());
        AAAUtilProvider.getSaviCache().putKv(sessionId, saviEntity);
        removeSaviMacCache(sessionId, saviEntity);
        removeSaviIpV4Cache(sessionId, saviEntity);
        removeSaviIpV6Cache(sessionId, saviEntity);

        OffLineCacheEntity offline = AAAUtilProvider.getSaviOffLineCache().get(
                saviEntity.getTerminalMac());
        // An existing offline entry with sessions gets this session added with the current time. A
        // missing entry, or one with an empty map, is replaced by a new entity.
        if (null != offline && !CollectionUtil.isMapEmpty(offline.getSessionIds())) {
            offline.getSessionIds().put(sessionId, System.currentTimeMillis());
        } else {
            offline = new OffLineCacheEntity(tenantId, saviEntity.getTerminalMac(), sessionId);
        }
        AAAUtilProvider.getSaviOffLineCache().putKv(saviEntity.getTerminalMac(), offline);
        SyslogReportUtil.reportLogToSyslog(tenantId, "savi", JSON.toJSONString(saviEntity));
    }

    /**
     * 清理Mac缓存
     *
     * @param sessionId Session ID
     * @param saviEntity SAVI缓存实体
     */
    private static void removeSaviMacCache(String sessionId, SaviCacheEntity saviEntity) {
        MacCacheEntity macCache = AAAUtilProvider.getSaviMacCache().get(
                saviEntity.getTerminalMac());
        if (null != macCache) {
            macCache.removeSessionId(sessionId);
            // Once the last session ID is removed, the MAC key is deleted rather than stored
            // empty, so an index key is never kept with an empty set.
            if (!CollectionUtil.isMapEmpty(macCache.getSessionIds())) {
                AAAUtilProvider.getSaviMacCache().putKv(saviEntity.getTerminalMac(), macCache);
            } else {
                AAAUtilProvider.getSaviMacCache().remove(saviEntity.getTerminalMac());
            }
        }
    }

    /**
     * 清理IPv4缓存
     *
     * @param sessionId Session ID
     * @param saviEntity SAVI缓存实体
     */
    private static void removeSaviIpV4Cache(String sessionId, SaviCacheEntity saviEntity) {
        // The IPv4 address is looked up in the same IP index as IPv6, with the same rule of
        // deleting the key when it empties.
        if (StringUtil.isNotBlank(saviEntity.getTerminalIpV4())) {
            IpCacheEntity ipCache = AAAUtilProvider.getSaviIpCache().get(
                    saviEntity.getTerminalIpV4());
            if (null != ipCache) {
                ipCache.removeSessionId(sessionId);
                if (!CollectionUtil.isMapEmpty(ipCache.getSessionIds())) {
                    AAAUtilProvider.getSaviIpCache().putKv(saviEntity.getTerminalIpV4(), ipCache);
                } else {
                    AAAUtilProvider.getSaviIpCache().remove(saviEntity.getTerminalIpV4());
                }
            }
        }
    }

    /**
     * 清理IPv6缓存
     *
     * @param sessionId Session ID
     * @param saviEntity SAVI缓存实体
     */
    private static void removeSaviIpV6Cache(String sessionId, SaviCacheEntity saviEntity) {
        if (!CollectionUtil.isCollectionEmpty(saviEntity.getTerminalIpV6())) {
            saviEntity.getTerminalIpV6().forEach(ip -> dealSaviIpv6Cache(sessionId, ip));
        }
    }

    /**
     * Removes one session from one IPv6 key and deletes the key once no sessions remain.
     */
    private static void dealSaviIpv6Cache(String sessionId, String ip) {
        IpCacheEntity ipCache = AAAUtilProvider.getSaviIpCache().get(ip);
        if (null != ipCache) {
            ipCache.removeSessionId(sessionId);
            if (!CollectionUtil.isMapEmpty(ipCache.getSessionIds())) {
                AAAUtilProvider.getSaviIpCache().putKv(ip, ipCache);
            } else {
                AAAUtilProvider.getSaviIpCache().remove(ip);
            }
        }
    }

    /**
     * 校验MAC地址
     *
     * @param old 旧缓存
     * @param latest 新缓存
     * @param result 校验结果
     */
    private static void checkMac(SaviCacheEntity old, SaviCacheEntity latest, SaviResult result) {
        if (!CollectionUtil.isCollectionEmpty(old.getTerminalIpV6())
                && !CollectionUtil.isCollectionEmpty(latest.getTerminalIpV6())) {
            // retainAll narrows old's IPv6 collection in place to the addresses it shares with
            // latest. An empty intersection means no overlap and no finding.
            old.getTerminalIpV6().retainAll(latest.getTerminalIpV6());
            if (CollectionUtil.isCollectionEmpty(old.getTerminalIpV6())) {
                return;
            }
            // 拉黑用户
            if (!StringUtils.equals(old.getUserName(), latest.getUserName())) {
                result.setResult(SaviConstants.BLACK_LIST);
                result.addBlack(old);
                result.addBlack(latest);
            } else if (!StringUtils.equals(old.getTerminalMac(), latest.getTerminalMac())) {
                result.setResult(SaviConstants.OFF_LINE);
                result.addOffLines(old);
            }
        }
    }

    /**
     * 校验IP地址
     *
     * @param old 旧缓存
     * @param latest 新缓存
     * @param result 校验结果
     */
    private static void checkIp(SaviCacheEntity old, SaviCacheEntity latest, SaviResult result) {
        // Only sessions with the same MAC count. A different user on the same MAC blacklists both
        // the old and the new session, and the same user leaves the result unchanged.
        if (!StringUtils.equals(old.getTerminalMac(), latest.getTerminalMac())) {
            return;
        }
        // 拉黑用户
        if (!StringUtils.equals(old.getUserName(), latest.getUserName())) {
            result.setResult(SaviConstants.BLACK_LIST);
            result.addBlack(old);
            result.addBlack(latest);
        }
    }
}
