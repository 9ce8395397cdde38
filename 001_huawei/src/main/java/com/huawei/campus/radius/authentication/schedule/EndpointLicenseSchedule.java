/*
 * Runs two fixed-delay license jobs on one managed pool, each first run one second after start.
 * LicenseSchedule runs every 15 seconds and syncs endpoint license data only in "sns" mode.
 * CheckLicenseTask runs every 6 hours. start schedules only while no executor is held, and stop
 * shuts the pool down and clears it so a later start schedules both jobs again.
 */
package com.huawei.campus.radius.authentication.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.compoent.aaa.min.util.EndpointLicenseApiUtils;
import com.huawei.campus.compoent.aaa.min.util.LicenseApiUtils;
import com.huawei.campus.radius.authentication.task.CheckLicenseTask;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * license 同步定时器
 */
public final class EndpointLicenseSchedule {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointLicenseSchedule.class);

    private static final EndpointLicenseSchedule INSTANCE = new EndpointLicenseSchedule();

    private static final int PERIOD = 15;

    private static final int PERIOD_CL = 6 * 60 * 60; // 6小时

    private ScheduledThreadPoolExecutor executor;

    public static EndpointLicenseSchedule getInstance() {
        return INSTANCE;
    }

    /**
     * LicenseSchedule schedule task
     */
    public void start() {
        LOGGER.info("EndpointLicenseSchedule is starting...");
        if (null == executor) {
            // The managed pool is cast to ScheduledThreadPoolExecutor; any other implementation
            // would fail here with a ClassCastException.
            executor =
                (ScheduledThreadPoolExecutor) ManagedExecutors.getInstance()
                    .getScheduledThreadPool("ac_campus", "radiusAuth-epLicenseSchedule");
            executor.scheduleWithFixedDelay(new LicenseSchedule(), 1, PERIOD, TimeUnit.SECONDS);
            executor.scheduleWithFixedDelay(new CheckLicenseTask(), 1, PERIOD_CL, TimeUnit.SECONDS);
        }
        LOGGER.info("EndpointLicenseSchedule start complete.");
    }

    /**
     * stop schedule task
     */
    public void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        LOGGER.info("Stopping EndpointLicenseSchedule completed.");
    }

    static class LicenseSchedule implements Runnable {
        @Override
        public void run() {
            // Exceptions are caught so a failed sync does not cancel the remaining fixed-delay
            // runs.
            try {
                processLicense();
            } catch (Exception e) {
                LOGGER.error("processLicense error.", e);
            }
        }

        /**
         * 处理license
         */
        private void processLicense() {
            String mode = LicenseApiUtils.getMode();
            // In any mode other than "sns" the run does nothing.
            if ("sns".equals(mode)) {
                EndpointLicenseApiUtils.syncData();
            }
        }
    }
}
