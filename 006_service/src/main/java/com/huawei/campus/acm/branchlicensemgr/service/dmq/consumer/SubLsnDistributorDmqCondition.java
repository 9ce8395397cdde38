/*
 * Decides at start-up whether the consumer using this condition should start, by reading the
 * stored license mode through LicenseUtil. It sleeps 30 seconds between attempts while the mode is
 * missing, blank or unreadable. Only branch mode without the split flag yields false; any other
 * non-blank selection yields true. An interrupt also ends the wait with false.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.reliable.dmq.task.StartCondition;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 启动时判断满足"分离模式"或者"非branch模式"
 */
public class SubLsnDistributorDmqCondition implements StartCondition {
    private static final Logger LOG = LoggerFactory.getLogger(SubLsnDistributorDmqCondition.class);

    /**
     * 30 * 1000 milliseconds, which is a 30-second wait after each failed poll.
     */
    private static final int SLEEP_TIME = 30 * 1000;

    private void threadSleep() {
        try {
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            LOG.error("SubLsnAsyncWorkingTaskRunnable for InterruptedException", e);
            // Restoring the flag is what stops polling: the loop condition then sees the
            // interrupt, and isNeedStart falls through to false.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isNeedStart() {
        // Blocks the caller until versionSelect is non-blank or the thread is interrupted. A data
        // access failure also waits and polls again.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                LicenseModeEntity entity = LicenseUtil.getLicenseModeEntity();
                if (null == entity || StringUtil.isTrimStrEmpty(entity.getVersionSelect())) {
                    threadSleep();
                    continue;
                }
                // Because the check uses equalsIgnoreCase, "BRANCH" with splitFlag false returns
                // false. "branch" with splitFlag true returns true, and so does "cloud".
                if ("branch".equalsIgnoreCase(entity.getVersionSelect()) &&
                    !entity.isSplitFlag()) {
                    LOG.warn("The current mode is {} {} {}", entity.getVersionSelect(), entity.getLicenseMode(),
                        entity.isSplitFlag());
                    return false;
                }
                return true;
            } catch (DataAccessException e) {
                LOG.error("SubLsnAsyncWorkingTaskRunnable for DataAccessException", e);
                threadSleep();
            }
        }
        return false;
    }
}
