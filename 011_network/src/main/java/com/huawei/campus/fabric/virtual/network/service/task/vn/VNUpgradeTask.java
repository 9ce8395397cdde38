/*
 * Timer task that runs the security access upgrade with no VN, so it handles every VN the
 * orchestration service reports as pending, and logs a failure instead of propagating it.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN定时升级任务
 */
public class VNUpgradeTask extends CommonTimerTask{
    private static final Logger LOGGER = LoggerFactory.getLogger(VNUpgradeTask.class);

    @Override
    void runTask() {
        try {
            new SecuAccUpgradeTask(null).run();
        } catch (BaseException e) {
            LOGGER.error("VN upgrade task failed.", e);
        }
    }
}
