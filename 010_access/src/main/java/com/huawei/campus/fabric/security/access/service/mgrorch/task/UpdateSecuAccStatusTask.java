/*
 * Marks security access configurations that have waited too long as Failed with reason Time Out,
 * by handing a cutoff time to AccessDevDao.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.task;

import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UpdateSecuAccStatusTask
 *
 */
public class UpdateSecuAccStatusTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(UpdateSecuAccStatusTask.class);
    /**
     * Timeout in milliseconds: 1,800,000 ms is 30 minutes.
     */
    private static final long SECU_CONFIG_TIMEOUT = 1800000;

    @Override
    public void run() {
        log.info("start UpdateSecuAccStatusTask.");
        try {
            AccessDevDao accessDevDao = new AccessDevDao();
            Long currentTime = new Date().getTime();
            // configs scheduled before this time are marked as timed out
            long allowTime = currentTime > SECU_CONFIG_TIMEOUT ? (currentTime - SECU_CONFIG_TIMEOUT) : currentTime;
            // For a current time of 1,800,000,500 ms the cutoff is 1,800,000,500 − 1,800,000 =
            // 1,798,200,500; a clock at or below the timeout keeps the current time as the cutoff.
            accessDevDao.updateOvertimeConfigscheduled(allowTime, "Failed", "Time Out");
        } catch (Exception e) {
            // Exceptions are logged at info level and not rethrown.
            log.info("catch exception in UpdateBgpStatusTask.", e);
        }
    }
}
