/*
 * Owns a scheduled pool that runs CleanDataThread every hour; start creates and schedules it once,
 * and stop shuts it down and clears the field so that a later start builds a new pool.
 */
package com.huawei.campus.radius.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PortalMacCleanIllegalData {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacCleanIllegalData.class);

    private static final PortalMacCleanIllegalData PORTAL_MAC_CLEAN_ILLEGAL_DATA = new PortalMacCleanIllegalData();

    private ScheduledThreadPoolExecutor expiredDataScheduled;

    public static PortalMacCleanIllegalData getInstance() {
        return PORTAL_MAC_CLEAN_ILLEGAL_DATA;
    }

    public synchronized void start() {
        // The null check turns repeated start calls into no-ops; the first cleanup runs one hour
        // after start, and each later one an hour after the previous one finishes.
        if (null == expiredDataScheduled) {

            // 启动MAC认证的清理超时缓存线程
            expiredDataScheduled = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusAuth-searchPortalMacExpiredSTP");
            LOGGER.info("search PortalMac Expired schedule start");

            // 1小时执行一次
            expiredDataScheduled.scheduleWithFixedDelay(new CleanDataThread(), 1, 1, TimeUnit.HOURS);
        }
    }

    public synchronized void stop() {
        expiredDataScheduled.shutdown();
        LOGGER.info("the portal mac expired schedule stop");
        expiredDataScheduled = null;
    }
}
