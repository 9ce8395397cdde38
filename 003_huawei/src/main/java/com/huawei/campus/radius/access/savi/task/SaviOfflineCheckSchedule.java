/*
 * Singleton that periodically cleans the SAVI caches. start schedules a task that first runs after
 * 30 s and then 300 s after each run ends; every run calls removeExpired and then removeAbnormal.
 * removeExpired drops sessions in the offline cache that are older than the tenant's configured
 * timeout and deletes them from the SAVI cache as well. removeAbnormal scans the SAVI cache in
 * batches of 1000 and calls SaviUtil.offline for sessions with no accounting period, no
 * timestamps, or no accounting for three periods.
 */
package com.huawei.campus.radius.access.savi.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.radius.access.savi.cache.entity.OffLineCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.access.savi.util.SaviUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 异常下线定时策略
 */
public final class SaviOfflineCheckSchedule {

    private static final Logger LOGGER = LoggerFactory.getLogger(SaviOfflineCheckSchedule.class);

    /**
     * Per-tenant parameter key read by getExpired. Its value is in seconds.
     */
    private static final String SAVI_OFFLINE = "config.savi.offline";

    private static final long ONE_SECOND = 1000L;

    /**
     * 平台配置项默认失效时间
     */
    private static final long EFFECTIVE = 30 * ONE_SECOND;

    /**
     * 每次处理结果取出key保护系统
     */
    private static final int MAX_SZIE = 1000;

    /**
     * Number of accounting periods a session may go without accounting before it is forced
     * offline.
     */
    private static final int THREE = 3;

    // 首次自动清理任务启动等待时间，单位秒
    private static final int DELAY = 30;

    // 自动清理任务执行间隔，单位秒
    private static final int PERIOD = 300;

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static SaviOfflineCheckSchedule service = new SaviOfflineCheckSchedule();

    private ScheduledExecutorService executor;

    /**
     * 构造函数
     */
    private SaviOfflineCheckSchedule() {
    }

    public static synchronized SaviOfflineCheckSchedule getInstance() {
        return service;
    }

    /**
     * 启动计划任务
     */
    public void start() {
        // The catch block keeps an exception inside the task from escaping; with
        // scheduleWithFixedDelay, an escaping exception would suppress all later runs.
        Runnable runable = () -> {
            try {
                LOGGER.info("remove expired savi start ");
                removeExpired();
                LOGGER.info("remove expired savi end ");

                LOGGER.info("remove abnormal savi start ");
                removeAbnormal();
                LOGGER.info("remove abnormal savi end ");
            } catch (Exception e) {
                LOGGER.error("SaviOfflineCheckSchedule with unknow exception:", e);
            }
        };
        executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus", "radiusauth-saviCleanCache");
        executor.scheduleWithFixedDelay(runable, DELAY, PERIOD, TimeUnit.SECONDS);
    }

    /**
     * 移除超时（默认30秒）未处理终端
     */
    private void removeExpired() {
        Set<String> keys = AAAUtilProvider.getSaviOffLineCache().keySet();
        if (CollectionUtil.isCollectionEmpty(keys)) {
            return;
        }
        Map<String, OffLineCacheEntity> enties = AAAUtilProvider.getSaviOffLineCache().getAll(keys);
        long now = System.currentTimeMillis();
        // Collects expired ids across every MAC entry. They are all removed from the SAVI cache,
        // keyed by session id, after the loop.
        Set<String> sessions = new HashSet<>();
        Set<String> macs = new HashSet<>();
        // Memoizes each tenant's timeout for this run, so the configuration is read once per
        // tenant.
        Map<String, Long> expireMap = new HashMap<>();
        for (Map.Entry<String, OffLineCacheEntity> entry : enties.entrySet()) {
            // 清理已经无效的mac
            if (null == entry.getValue() || CollectionUtil.isMapEmpty(entry.getValue().getSessionIds())) {
                macs.add(entry.getKey());
                continue;
            }
            Map<String, Long> sessionIds = entry.getValue().getSessionIds();
            // 超过失效时间未认证的移除
            for (Map.Entry<String, Long> e : sessionIds.entrySet()) {
                // For example, a tenant setting of "60" gives 60000 ms, so a session stamped 61 s
                // ago is expired.
                if (now - e.getValue() > getExpired(entry.getValue().getTenantId(), expireMap)) {
                    sessions.add(e.getKey());
                }
            }
            // Removing through keySet() deletes those entries from the map itself.
            sessionIds.keySet().removeAll(sessions);
            if (sessionIds.keySet().isEmpty()) {
                macs.add(entry.getKey());
            } else {
                // Writes the trimmed entity back under the same MAC, so the cache keeps only the
                // unexpired sessions.
                AAAUtilProvider.getSaviOffLineCache().putKv(entry.getKey(), entry.getValue());
            }
        }
        // Deletions are applied once, after the scan, rather than per entry.
        AAAUtilProvider.getSaviOffLineCache().removeAll(macs);
        AAAUtilProvider.getSaviCache().removeAll(sessions);
    }

    /**
     * 定时清理异常数据
     */
    private void removeAbnormal() {
        Set<String> keys = AAAUtilProvider.getSaviCache().keySet();
        if (CollectionUtil.isCollectionEmpty(keys)) {
            return;
        }
        // 分批处理，避免获取key过多，造成内存消耗过大
        List<String> keyList = new ArrayList<>(keys);
        int index = 0;
        List<String> subKeyList;
        int subIndex;
        long now = System.currentTimeMillis();
        // For example, 2500 keys are fetched as [0,1000), [1000,2000) and [2000,2500); the last
        // batch is clamped to the list size.
        while (index < keyList.size()) {
            subIndex = index + MAX_SZIE;
            if (subIndex > keyList.size()) {
                subIndex = keyList.size();
            }
            subKeyList = keyList.subList(index, subIndex);
            index = subIndex;
            Map<String, SaviCacheEntity> enties = AAAUtilProvider.getSaviCache()
                    .getAll(subKeyList.stream().collect(Collectors.toSet()));
            for (Map.Entry<String, SaviCacheEntity> entry : enties.entrySet()) {
                SaviCacheEntity savi = entry.getValue();
                // 当前账户周期时间为零时，直接下线
                if (0 == savi.getAccountPeriod()) {
                    SaviUtil.offline(savi.getTenantId(), savi.getSessionId());
                    continue;
                }
                // 超过3个计费周期未发送计费，进行下线处理
                long accountDt = savi.getAccountDt();
                // With no accounting yet, the window is measured from login.
                if (0L == accountDt) {
                    accountDt = savi.getLoginDt();
                }
                // 正常数据不可能计费时间和上线时间都为0
                if (0L == accountDt) {
                    SaviUtil.offline(savi.getTenantId(), savi.getSessionId());
                    continue;
                }
                // For example, with accountDt 1,000,000 and a period of 60,000, the session goes
                // offline once now exceeds 1,180,000.
                if (now > accountDt + THREE * savi.getAccountPeriod()) {
                    SaviUtil.offline(savi.getTenantId(), savi.getSessionId());
                }
            }
        }
    }

    /**
     * Returns the tenant timeout in milliseconds, reading configuration only on a miss in
     * expireMap. A value such as "1.5" passes isCreatable, but createInteger throws, so it falls
     * back to EFFECTIVE. The int is multiplied by a long, so the product is computed as a long.
     */
    private Long getExpired(String tenantId, Map<String, Long> expireMap) {
        if (null != expireMap.get(tenantId)) {
            return expireMap.get(tenantId);
        }
        String saviOffLine = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
                SAVI_OFFLINE);
        Long expire = null;
        if (StringUtil.isNotBlank(saviOffLine) && NumberUtils.isCreatable(saviOffLine)) {
            // 配置单位为秒
            try {
                expire = NumberUtils.createInteger(saviOffLine).intValue() * ONE_SECOND;
            } catch (NumberFormatException e) {
                expire = EFFECTIVE;
            }
        } else {
            expire = EFFECTIVE;
        }
        // Caches the fallback too, so a tenant with no setting is not looked up again in this run.
        expireMap.put(tenantId, expire);
        return expire;
    }

    /**
     * 关闭计划任务
     */
    public void stop() {
        // The null check and reset make a second stop call, or a stop without start, do nothing.
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
    }

}
