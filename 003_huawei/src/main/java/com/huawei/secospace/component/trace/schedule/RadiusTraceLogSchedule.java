/*
 * Spring component that, after construction, gets a single-thread managed executor and hands it
 * the shared trace log sender loop, and on shutdown interrupts and drops that executor.
 */
package com.huawei.secospace.component.trace.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.secospace.component.trace.util.SendRadiusTraceLogUtil;

import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 上报日志定时线程拉起
 *
 */
@Component
public class RadiusTraceLogSchedule {
    private static final Logger log = LoggerFactory.getLogger(RadiusTraceLogSchedule.class);

    /** The Executor. */
    private volatile ExecutorService radiusExecutor = null;

    /**
     * Startup.
     */
    @PostConstruct
    public void startup() {
        log.info("Begin to start portaltraceLogReportTask.");
        // May yield null, which the next check handles.
        this.radiusExecutor = ManagedExecutors.getInstance()
                .getSingleThreadExecutor("ac_campus", "radiusTraceLogReportTask");
        if (null != radiusExecutor) {
            // Submits the single shared sender; its loop blocks on the queue, so it occupies the
            // only thread until interrupted.
            this.radiusExecutor.execute(SendRadiusTraceLogUtil.getInstance());
            log.info("Get SingleThread radiusDiagnoseTraceLog successfully.");
        } else {
            // Without the thread, queued records are never sent, and reports start failing once
            // the queue is full.
            log.error("Get radiusDiagnoseTraceLog thread failure.");
        }
    }

    /**
     * Stop run.
     */
    @PreDestroy
    public void stopRun() {
        if (this.radiusExecutor != null) {
            // shutdownNow() stops new tasks and interrupts the running loop.
            this.radiusExecutor.shutdownNow();
            // Clearing the field makes a second stopRun call do nothing.
            this.radiusExecutor = null;
            log.info("RadiusExecutor task has been shutdown...");
        }
    }
}
