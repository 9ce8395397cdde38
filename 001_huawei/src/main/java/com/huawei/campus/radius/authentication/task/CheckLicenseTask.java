/*
 * Runnable that runs the license starter task only when LicenseApiUtils reports the mode "sns".
 * Any exception thrown by the check is logged, so it never propagates out of run().
 */
package com.huawei.campus.radius.authentication.task;

import com.huawei.campus.baseservice.license.starter.cron.LicenseStarterTask;
import com.huawei.campus.compoent.aaa.min.util.LicenseApiUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 检查License的任务线程
 *
 */
public class CheckLicenseTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(CheckLicenseTask.class);

    @Override
    public void run() {
        try {
            checkLicense();
        } catch (Exception e) {
            log.error("checkLicense error.", e);
        }
    }

    private void checkLicense() {
        String mode = LicenseApiUtils.getMode();
        // 仅sns模式下执行License任务
        if (mode.equals("sns")) {
            LicenseStarterTask.executeTask();
        }
    }
}
