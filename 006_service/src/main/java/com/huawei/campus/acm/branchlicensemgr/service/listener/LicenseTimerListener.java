/*
 * Hooks four license jobs onto the platform timer callbacks. Each callback looks up a named thread
 * pool in the ac_campus group from ManagedExecutors and submits a new task instance to it. The
 * timer thread therefore returns at once and the work runs on the pool. No state is kept between
 * calls, so each run starts with a fresh task object.
 */
package com.huawei.campus.acm.branchlicensemgr.service.listener;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.branchlicensemgr.service.task.BranchMailRemindTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.LicenseDailyConsumeTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.LicenseReconciliationTask;
import com.huawei.campus.acm.branchlicensemgr.service.task.LsnQuaDailyConsumeTask;
import com.huawei.campus.spi.baseservice.timer.api.AbstractTimerTaskListener;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时任务
 *
 */
public class LicenseTimerListener extends AbstractTimerTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseTimerListener.class);

    /**
     * The group name under which all four pools in this class are looked up.
     */
    private static final String AC_CAMPUS = "ac_campus";

    /**
     * 功能描述:license每天消耗
     */
    @Override
    public void twoClockEveryDayTask() {
        LOGGER.info("[LicenseRevokeTimerListener][threeClockEveryDayTask] start");
        // Each call fetches the pool by name rather than holding it in a field, so the executor is
        // resolved again on every timer tick.
        ExecutorService taskThreadPoolExecutor = ManagedExecutors.getInstance()
            .getThreadPool(AC_CAMPUS, "licenseDailyConsume");
        // execute only queues the task, so any failure inside LicenseDailyConsumeTask happens on
        // the pool thread and does not reach this callback.
        taskThreadPoolExecutor.execute(new LicenseDailyConsumeTask());
    }

    /**
     * 功能描述:每天2点半，发送邮件提醒
     */
    @Override
    public void halfPastTwoEveryDayTask() {
        LOGGER.info("[LicenseRevokeTimerListener][halfPastTwoEveryDayTask] start");
        ExecutorService taskThreadPoolExecutor = ManagedExecutors.getInstance()
            .getThreadPool(AC_CAMPUS, "BranchMailRemind");
        // A new BranchMailRemindTask is built on each trigger, so no task state carries over
        // between days.
        taskThreadPoolExecutor.execute(new BranchMailRemindTask());
    }

    /**
     * 功能描述: 每6个小时，对账任务
     */
    @Override
    public void sixHourTask() {
        LOGGER.info("[LicenseRevokeTimerListener][sixHourTask] start");
        ExecutorService taskThreadPoolExecutor =
            ManagedExecutors.getInstance().getThreadPool(AC_CAMPUS, "LicenseReconciliation");
        taskThreadPoolExecutor.execute(new LicenseReconciliationTask());
    }

    /**
     * 功能描述: 每6个小时，license配额每日消耗
     */
    @Override
    public void sixHourOnThreeClockTask() {
        LOGGER.info("[LicenseRevokeTimerListener][sixHourOnThreeClockTask] start");

        // The lookup uses the same pool name as sixHourTask, so both six-hour jobs are submitted
        // to the pool registered under that one name.
        ExecutorService taskThreadPoolExecutor =
            ManagedExecutors.getInstance().getThreadPool(AC_CAMPUS, "LicenseReconciliation");
        taskThreadPoolExecutor.execute(new LsnQuaDailyConsumeTask());
    }
}
