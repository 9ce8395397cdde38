/*
 * Singleton that starts the periodic RepairFitApTask. start takes a scheduled pool from
 * ManagedExecutors and, when that returns null, creates its own one-thread pool. It then schedules
 * the task with no initial delay and a 10-minute fixed delay between runs. Each call to start
 * schedules one more repeating task.
 */
package com.huawei.common.acfit.schedule;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时修零配的Fit
 */
public final class RepairFitApScheduleTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RepairFitApScheduleTask.class);

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final RepairFitApScheduleTask INSTANCE = new RepairFitApScheduleTask();

    private static final int POOL_SIZE = 1;

    /**
     * 定时任务周期单位:分钟
     */
    private static final long PERIOD = 10;


    private RepairFitApScheduleTask() {
    }

    public static RepairFitApScheduleTask getInstance() {
        return INSTANCE;
    }

    public void start() {
        LOGGER.info("RepairFitApScheduleTask start.");
        ScheduledExecutorService executorService =
                ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus", "repairFitApTask");
        if (executorService == null) {
            // The fallback pool's threads are daemons named ac_campus#repairFitApTask-0, -1 and so
            // on, so they do not keep the JVM alive.
            executorService = Executors.newScheduledThreadPool(POOL_SIZE,
                    new ThreadFactoryBuilder().setNameFormat("ac_campus#repairFitApTask" + "-%d").setDaemon(true)
                            .build());
        }
        // scheduleWithFixedDelay：当前任务结束的时间与下次任务的开始时间的间隔是10分钟，
        // 也就是先结束任务-间隔10分钟-再开始任务
        executorService.scheduleWithFixedDelay(new RepairFitApTask(), 0, PERIOD, TimeUnit.MINUTES);
    }
}
