/*
 * Adapts a plain Runnable to the DMQ consumer task type, so that when the queue framework calls
 * work() the wrapped code runs on that same thread.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.distributor;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Consumer WorkTask
 *
 */
public class CloudLsnDistributorDmqTask extends ConsumerWorkTask {
    private static final Logger log = LoggerFactory.getLogger(CloudLsnDistributorDmqTask.class);
    private Runnable runnable;

    @Override
    public void work() {
        runnable.run();
    }

    /**
     * Keeps the given runnable for work(); if it is null, work() fails with a
     * NullPointerException.
     */
    public CloudLsnDistributorDmqTask(Runnable runnable) {
        this.runnable = runnable;
    }

}
