/*
 * Runnable that asks the removal queue singleton to delete expired portal MAC data; catching every
 * exception stops a scheduled executor from cancelling later runs after one failure.
 */
package com.huawei.campus.radius.schedule;

import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForReDB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除portalmac表中过期数据
 */
public class CleanDataThread implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CleanDataThread.class);

    @Override
    public void run() {
        try {
            PortalMacQueueForReDB.getInstance().cleanPortalMacData();
        } catch (Exception e) {
            LOGGER.error("clean data thread has an exception {}", e);
        }
    }
}
