/*
 * Holds one shared instance whose start submits a certificate sync task in non-notify mode to the
 * common fork-join pool; each call submits another task.
 */
package com.huawei.campus.radius.schedule;

import java.util.concurrent.ForkJoinPool;

/**
 * 证书管理单例类
 */
public final class CertMgmtSchedule {
    private static final CertMgmtSchedule PORTAL_MAC_CLEAN_ILLEGAL_DATA = new CertMgmtSchedule();

    private CertMgmtSchedule() {
    }

    public static CertMgmtSchedule getInstance() {
        return PORTAL_MAC_CLEAN_ILLEGAL_DATA;
    }

    public synchronized void start() {

        // 启动证书管理线程
        ForkJoinPool.commonPool().execute(new CertMgmtThread(false));
    }
}
