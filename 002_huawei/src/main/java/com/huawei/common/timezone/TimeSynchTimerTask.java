/*
 * Runs on each timer tick and starts a new TimeSynchScheduleTask on the managed "timeSynchConfig"
 * pool instead of doing the work itself.
 */
package com.huawei.common.timezone;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Timer entry that hands a time synchronization run to the managed thread pool.
 */
public class TimeSynchTimerTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSynchTimerTask.class);

    @Override
    public void run() {
        LOGGER.info("TimeSynchTimerTask start.");
        TimeSynchScheduleTask timeSynchScheduleTask = new TimeSynchScheduleTask();
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "timeSynchConfig");
        // execute returns at once, so the end message is logged before the synchronization run
        // finishes.
        executor.execute(timeSynchScheduleTask);
        LOGGER.info("TimeSynchTimerTask end.");
    }
}
