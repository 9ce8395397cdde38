/*
 * Turns any portal MAC queue into a scheduled task by calling its dealThread; exceptions are
 * logged with the queue's class and swallowed so that the periodic schedule keeps running.
 */
package com.huawei.campus.radius.schedule;

import com.huawei.campus.radius.authentication.dao.queue.base.PortalMacQueueForDB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理portalmac队列中的数据
 */
public class QueueDBThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueueDBThread.class);

    private final PortalMacQueueForDB portalMacQueueForDB;

    public QueueDBThread(PortalMacQueueForDB portalMacQueueForDB) {
        this.portalMacQueueForDB = portalMacQueueForDB;
    }

    @Override
    public void run() {
        try {
            portalMacQueueForDB.dealThread();
        } catch (Exception e) {
            LOGGER.error("radius {} queue deal Thread has error {}", portalMacQueueForDB.getClass(), e);
        }
    }
}
