/*
 * Retries inserting the local ESN until LicenseEsnUtil reports success, making at most 60 attempts
 * with a 10-second wait after each, so it may run about ten minutes. An interrupt restores the
 * thread's flag and stops retrying.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时任务执行体
 */
public class TimerTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(TimerTask.class);

    private static final int TRY_TIMES = 60;

    private static final int TRIGGER_SLEEP_TIME = 10000;

    /**
     * 定时任务执行入口
     */
    @Override
    public void run() {
        boolean ifSuccess = false;
        int count = 0;
        while (!ifSuccess && count < TRY_TIMES) {
            count ++;
            try {
                ifSuccess = LicenseEsnUtil.insertESN();
                // The sleep also follows a successful attempt, so success still waits 10 seconds
                // before the loop ends.
                Thread.sleep(TRIGGER_SLEEP_TIME);
            } catch (InterruptedException e) {
                log.error("[count:{}]Failed to insert ens for InterruptedException:{}", count, e);
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (!ifSuccess) {
            log.error("[BranchLicenseMgrServiceProvider]Failed to init localhost esn after trying {} times.",
                    TRY_TIMES);
        }
    }
}
