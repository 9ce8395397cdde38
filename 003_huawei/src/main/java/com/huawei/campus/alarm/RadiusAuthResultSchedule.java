/*
 * Buffers RADIUS login and logout results in a bounded queue, then drains them in batches on a
 * scheduled thread into AlarmUtil's per-tenant success-rate counters. Callers add entries with
 * addToAddQueue. start schedules StoreRunnable to run 30 seconds later and then every 3 seconds,
 * and each run takes up to 3000 entries. The single instance owns the queue, which outlives stop,
 * so entries added while stopped wait for the next start.
 */
package com.huawei.campus.alarm;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证结果队列定时统计实现类
 */
public final class RadiusAuthResultSchedule {

    private static final Logger log = LoggerFactory.getLogger(RadiusAuthResultSchedule.class);

    // 队列最大长度
    private static final int QUEUE_SIZE = 50000;

    // 首次执行延迟
    private static final int DELAY_SECOND = 30;

    /**
     * Period in seconds between scheduled runs.
     */
    private static final int SECOND = 3;

    /**
     * Maximum entries per run; with a 3-second period this caps draining at 3000 / 3 = 1000
     * entries per second.
     */
    private static final int ADD_SIZE = 3000;

    /**
     * Results with this service type are never queued.
     */
    private static final int PORTAL2_0_TYPE = 11;

    private static final RadiusAuthResultSchedule SERVICE = new RadiusAuthResultSchedule();

    /**
     * 添加日志信息队列
     */
    private final BlockingQueue<RadiusLoginOrLogoutLog> addQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);

    /**
     * Executor
     */
    private volatile ScheduledExecutorService executor;

    private RadiusAuthResultSchedule() {
    }

    public static RadiusAuthResultSchedule getInstance() {
        return SERVICE;
    }

    /**
     * 启动定时存储任务
     */
    public void start() {
        // The queue is created with the instance, and it is kept after stop().
        // Calling start() again does nothing while an executor exists. If no pool is obtained,
        // start() returns with nothing scheduled and may be called again later.
        if (null == executor) {
            log.info("RadiusAuthResultSchedule StoreRunnable start..! this={} {}", RadiusAuthResultSchedule.class, this);
            executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                "radiusauth-authResultThread");
            if (null == executor) {
                log.error("Get RadiusAuthResultSchedule failure.");
                return;
            }
            log.info("Get RadiusAuthResultSchedule successfully.");

            // Fixed-rate scheduling: if a run takes longer than 3 seconds, the next run starts
            // late rather than overlapping it.
            executor.scheduleAtFixedRate(new StoreRunnable(), DELAY_SECOND, SECOND, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止定时存储任务
     */
    public void stop() {
        if (null != executor) {
            // shutdown stops further periodic runs but leaves queued entries in place; clearing
            // the field lets start() create a new schedule.
            this.executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * 统计队列中的认证结果
     */
    private void saveNow() {
        if (this.addQueue.isEmpty()) {
            return;
        }

        List<RadiusLoginOrLogoutLog> addList = new ArrayList<>();
        // drainTo moves at most 3000 entries and leaves the rest for later runs; for example, 7000
        // queued entries are handled as 3000, 3000 and 1000 over three runs.
        this.addQueue.drainTo(addList, ADD_SIZE);

        if (CollectionUtil.isCollectionEmpty(addList)) {
            return;
        }
        AlarmUtil.saveAuthSuccessRecord(addList);
    }

    /**
     * 添加到认证结果队列
     *
     * @param entity 对象
     */
    public void addToAddQueue(RadiusLoginOrLogoutLog entity) {
        // The entity must not be null, since its service type is read before anything else.
        if (PORTAL2_0_TYPE == entity.getServiceType()) {
            return;
        }
        // offer never blocks: when 50000 entries are already queued, the entry is dropped and only
        // a log line records it.
        if (!this.addQueue.offer(entity)) {
            log.info("[addQueue]Queue is full.");
        }
    }

    /**
     * 存储任务类
     */
    class StoreRunnable implements Runnable {
        @Override
        public void run() {
            saveNow();
        }
    }
}
