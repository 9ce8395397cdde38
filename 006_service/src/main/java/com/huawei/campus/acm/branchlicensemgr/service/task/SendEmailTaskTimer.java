/*
 * Holds pending email tasks in a static queue shared by every instance. Each run() call takes and
 * executes exactly one task.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.core.utils.EncodeForLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * send email timer
 */

public class SendEmailTaskTimer implements Runnable {
    /**
     * Bounded to 20 entries. addTask uses add, which throws IllegalStateException instead of
     * waiting when the queue is full.
     */
    private static final BlockingQueue<SendEmailTask> TASKS = new LinkedBlockingQueue<>(20);// 任务队列
    private static final Logger LOGGER = LoggerFactory.getLogger(SendEmailTaskTimer.class);

    public static void addTask(SendEmailTask task) {

        TASKS.add(task);

    }

    @Override
    public void run() {
        try {
            LOGGER.info("[LicenseReport][SendEmailTaskTimer] begin ");
            // take() blocks the calling thread until a task is queued. The task's own run() may
            // add it back to this same queue.
            TASKS.take().run();
            LOGGER.info("[LicenseReport][SendEmailTaskTimer] end ");
        } catch (InterruptedException e) {
            LOGGER.error("[LicenseReport][SendEmailTaskTimer] has an  InterruptedException.{}",
                EncodeForLog.encodeForLog(e.getMessage()));
        }
    }
}
