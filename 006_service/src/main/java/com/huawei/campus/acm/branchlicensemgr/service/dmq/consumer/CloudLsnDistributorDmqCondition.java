package com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.reliable.dmq.task.StartCondition;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 启动时判断当前是否为cloud模式，模式未就绪时持续等待
 */
public class CloudLsnDistributorDmqCondition implements StartCondition {
    private static final Logger LOG = LoggerFactory.getLogger(CloudLsnDistributorDmqCondition.class);

    /**
     * Delay between polls in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds.
     */
    private static final int SLEEP_TIME = 30 * 1000;

    /**
     * If interrupted, this logs, restores the interrupt status and returns early. The
     * calling loop therefore stops polling.
     */
    private void threadSleep() {
        try {
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            LOG.error("insert trail resources for InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isNeedStart() {
        // Blocks the caller until versionSelect is non-blank or the thread is interrupted. An absent
        // entity or a blank mode waits 30 seconds and polls again.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                LicenseModeEntity entity = LicenseUtil.getLicenseModeEntity();
                if (null == entity || StringUtil.isTrimStrEmpty(entity.getVersionSelect())) {
                    threadSleep();
                    continue;
                }
                // The match ignores case. Any other non-blank mode, e.g. "branch", returns false
                // and the consumer is not started.
                if (!"cloud".equalsIgnoreCase(entity.getVersionSelect())) {
                    LOG.warn("The current mode is {} {} {}", entity.getVersionSelect(), entity.getLicenseMode(),
                        entity.isSplitFlag());
                    return false;
                }
                return true;
            } catch (DataAccessException e) {
                LOG.error("insert trail resources for DataAccessException", e);
                threadSleep();
            }
        }
        return false;
    }
}
