/*
 * Runs three portal MAC queue workers, removal, insertion and update, each on its own scheduled
 * pool and each wrapping a queue singleton in QueueDBThread. start creates only the pools that are
 * still null, so repeated calls add nothing. stop shuts all three down and nulls them, which lets
 * a later start create them again.
 */
package com.huawei.campus.radius.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForInDB;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForReDB;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForUpDB;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalMac单例类
 */
public class PortalMacCleanQueue {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacCleanQueue.class);

    /**
     * The initial delays stagger the first runs three seconds apart: insertion at 3 s, update at 6
     * s and removal at 9 s, after which each repeats on a 10 s period.
     */
    private static final int DELAY_TIME_THREE = 3;

    private static final int DELAY_TIME_SIX = 6;

    private static final int DELAY_TIME_NINE = 9;

    private static final int PERIOD_TIME = 10;

    private static final PortalMacCleanQueue PORTAL_MAC_CLEAN_QUEUE = new PortalMacCleanQueue();

    private ScheduledThreadPoolExecutor cleanQueueScheduled;

    private ScheduledThreadPoolExecutor addQueueScheduled;

    private ScheduledThreadPoolExecutor updateQueueScheduled;

    public static PortalMacCleanQueue getInstance() {
        return PORTAL_MAC_CLEAN_QUEUE;
    }

    public synchronized void start() {

        // 启动MAC认证的清理队列线程
        if (null == cleanQueueScheduled) {
            cleanQueueScheduled = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusAuth-cleanPortalMacQueueSTP");
            LOGGER.info("clean Portal Mac Queue schedule start");
            // Fixed rate: removal starts every 10 s counted from its schedule, so a run longer
            // than 10 s makes the next one start right after it, not at the same time.
            cleanQueueScheduled.scheduleAtFixedRate(new QueueDBThread(PortalMacQueueForReDB.getInstance()),
                DELAY_TIME_NINE, PERIOD_TIME, TimeUnit.SECONDS);
        }

        // 启动MAC认证的保存队列数据线程
        if (null == addQueueScheduled) {
            addQueueScheduled = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusAuth-addPortalMacExpiredSTP");
            LOGGER.info("add Portal Mac Queue schedule start");
            // Fixed delay: the next insertion starts 10 s after the previous one finishes, so slow
            // runs stretch the interval.
            addQueueScheduled.scheduleWithFixedDelay(new QueueDBThread(PortalMacQueueForInDB.getInstance()),
                DELAY_TIME_THREE, PERIOD_TIME, TimeUnit.SECONDS);
        }

        // 启动MAC认证的更新队列数据线程
        if (null == updateQueueScheduled) {
            updateQueueScheduled = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusAuth-updatePortalMacQueueSTP");
            LOGGER.info("update Portal Mac Queue schedule start");
            // Updates use the same fixed-delay timing as insertions, offset by three seconds.
            updateQueueScheduled.scheduleWithFixedDelay(new QueueDBThread(PortalMacQueueForUpDB.getInstance()),
                DELAY_TIME_SIX, PERIOD_TIME, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        // Each pool is shut down and then set to null, so that start creates all three again.
        cleanQueueScheduled.shutdown();
        LOGGER.info("the clean queue schedule stop");
        cleanQueueScheduled = null;

        addQueueScheduled.shutdown();
        LOGGER.info("the add queue schedule stop");
        addQueueScheduled = null;

        updateQueueScheduled.shutdown();
        LOGGER.info("the update queue schedule stop");
        updateQueueScheduled = null;
    }
}
