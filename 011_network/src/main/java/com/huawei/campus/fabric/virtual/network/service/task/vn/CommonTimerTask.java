package com.huawei.campus.fabric.virtual.network.service.task.vn;

import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses put their work in runTask. An uncaught exception would end the java.util.Timer thread
 * and its later runs.
 */
public abstract class CommonTimerTask extends TimerTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonTimerTask.class);

    /**
     * Task body executed on each timer run.
     */
    abstract void runTask();

    @Override
    public void run() {
        // If exception occurs, catch it and won't interrupt the execution of subsequent timer tasks.
        try {
            runTask();
        } catch (Exception exception) {
            LOGGER.error("Common timer task failed.", exception);
        }
    }
}
