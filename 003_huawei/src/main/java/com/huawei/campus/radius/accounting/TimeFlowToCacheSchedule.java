/*
 * Buffers per-user and per-terminal time/flow statistics in two bounded queues and saves them in
 * batches through TimeFlowMgrResServiceImpl. Producers call the add methods, and a scheduled task
 * drains both queues 2 seconds after start and then every 3 seconds. The queues exist only between
 * start and stop, so the add methods depend on start having run.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 定时存储时间流量信息到缓存的工具类
 *
 */
public class TimeFlowToCacheSchedule {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowToCacheSchedule.class);

    private static final TimeFlowToCacheSchedule INSTANCE = new TimeFlowToCacheSchedule();

    /**
     * Each queue holds at most 10000 entries.
     */
    private static final int CAPACITY = 10000;

    private static final int DELAY = 2;

    private static final int PERIOD = 3;

    private BlockingQueue<TimeFlowStTerminalCacheEntity> terminalBlockingQueue;

    private BlockingQueue<TimeFlowStCacheEntity> userBlockingQueue;

    private ScheduledExecutorService executorService;

    /**
     * 获取TimeFlowToCacheSchedule的单例类
     *
     * @return TimeFlowToCacheSchedule的单例类
     */
    public static TimeFlowToCacheSchedule getInstance() {
        return INSTANCE;
    }

    /**
     * 功能描述 初始化队列并启动执行器来定时存储时间流量信息到缓存
     */
    public void start() {
        // Each call to start replaces both queues, so entries still in the old ones are no longer
        // drained.
        terminalBlockingQueue = new ArrayBlockingQueue<>(CAPACITY);
        userBlockingQueue = new ArrayBlockingQueue<>(CAPACITY);
        executorService = ManagedExecutors.getInstance()
                .getScheduledThreadPool("ac_campus", "radiusauth-timeFlowToCache");
        // When no pool is returned the queues still exist but nothing drains them; once 10000
        // entries are waiting, further adds fail with an error log.
        if (executorService == null) {
            log.error("can not get radiusauth-timeFlowToCache executorService.");
            return;
        }

        // Fixed rate with a 2 s initial delay and a 3 s period. By the ScheduledExecutorService
        // contract, an exception that escapes storeTimeFlowCache stops all later runs.
        executorService.scheduleAtFixedRate(this::storeTimeFlowCache, DELAY, PERIOD, TimeUnit.SECONDS);
    }

    /**
     * 功能描述 停止运行
     */
    public void stop() {
        // Once the queues are nulled, any add call made after stop fails on the null queue.
        terminalBlockingQueue = null;
        userBlockingQueue = null;
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * 功能描述 往用户维度队列中添加TimeFlowStCacheEntity实例
     *
     * @param timeFlowStCacheEntity 用户维度的时间流量实例
     */
    public void addTimeFlowStCacheToQueue(TimeFlowStCacheEntity timeFlowStCacheEntity) {
        // offer does not block; when the queue is full the entity is dropped with only an error
        // log.
        if (!userBlockingQueue.offer(timeFlowStCacheEntity)) {
            log.error("add timeFlowStCache to queue fail.");
        }
    }

    /**
     * 功能描述 往终端维度队列中添加TimeFlowStTerminalCacheEntity实例
     *
     * @param timeFlowStTerminalCacheEntity 终端维度的时间流量实例
     */
    public void addTimeFlowStTerminalCacheToQueue(TimeFlowStTerminalCacheEntity timeFlowStTerminalCacheEntity) {
        if (!terminalBlockingQueue.offer(timeFlowStTerminalCacheEntity)) {
            log.error("add timeFlowStTerminalCacheEntity to queue fail.");
        }
    }

    /**
     * 功能描述 分别存储用户维度和终端维度的时间流量信息到缓存
     */
    private void storeTimeFlowCache() {
        // The user queue is saved before the terminal queue, and both run on the same scheduler
        // thread.
        storeTimeFlowUserCache();
        storeTimeFlowTerminalCache();
    }

    /**
     * 功能描述 存储TimeFlowStTerminalCacheEntity列表到缓存
     */
    private void storeTimeFlowTerminalCache() {
        List<TimeFlowStTerminalCacheEntity> cacheEntities = new ArrayList<>();
        // drainTo moves everything queued at this moment without waiting; an empty result skips
        // the save call.
        terminalBlockingQueue.drainTo(cacheEntities);
        if (cacheEntities.isEmpty()) {
            return;
        }

        log.info("batch save TimeFlowStTerminalCacheEntity, size: {}", cacheEntities.size());
        TimeFlowMgrResServiceImpl.getInstance().saveTimeFlowStTerminalCacheEntityList(cacheEntities);
    }

    /**
     * 功能描述 存储TimeFlowStCacheEntity列表到缓存
     */
    private void storeTimeFlowUserCache() {
        List<TimeFlowStCacheEntity> cacheEntities = new ArrayList<>();
        userBlockingQueue.drainTo(cacheEntities);
        if (cacheEntities.isEmpty()) {
            return;
        }

        log.info("batch save TimeFlowStCacheEntity, size: {}", cacheEntities.size());
        TimeFlowMgrResServiceImpl.getInstance().saveTimeFlowStCacheEntityList(cacheEntities);
    }
}
