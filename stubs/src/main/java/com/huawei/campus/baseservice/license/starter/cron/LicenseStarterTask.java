// Stand-in for the licence service's periodic licence task: the licence service is not here, so it always refuses.
package com.huawei.campus.baseservice.license.starter.cron;

public final class LicenseStarterTask {
    private LicenseStarterTask() {
    }

    public static void executeTask() {
        throw new IllegalStateException("licence service refuses: no licence service is available");
    }
}
