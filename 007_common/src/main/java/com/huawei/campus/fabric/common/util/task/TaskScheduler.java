package com.huawei.campus.fabric.common.util.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private TaskScheduler() {}

    /**
     * add scheduling task
     *
     * @param runnable runnable
     * @param delay delay time for running
     * @param priod period for scheduling
     * @param unit unit for time
     */
    public static <T> void addTask(Runnable runnable, long delay, long priod, TimeUnit unit) {
        // One-time and periodic tasks share the same scheduled pool.
        ScheduledExecutorService service = ManagedExecutors.getInstance()
                .getScheduledThreadPool(TaskConstants.NAME_SAPCE, TaskConstants.NAME_SCHEDULE);
        // A run that outlasts the period delays the next one rather than overlapping it. If the
        // runnable throws, later runs are suppressed. A period of zero or less throws
        // IllegalArgumentException.
        service.scheduleAtFixedRate(runnable, delay, priod, unit);
    }

    /**
     * add one-time task
     *
     * @param runnable runnable
     * @param delay delay time for running
     * @param unit unit for time
     */
    public static <T> void addOnceTask(Runnable runnable, long delay, TimeUnit unit) {
        ScheduledExecutorService service = ManagedExecutors.getInstance()
                .getScheduledThreadPool(TaskConstants.NAME_SAPCE, TaskConstants.NAME_SCHEDULE);
        // Runs once after the delay; a delay of zero or less runs it as soon as possible.
        service.schedule(runnable, delay, unit);
    }
}
