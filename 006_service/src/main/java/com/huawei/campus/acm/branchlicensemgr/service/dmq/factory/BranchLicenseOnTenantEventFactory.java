/*
 * Turns each delivered batch of tenant messages into work for the tenant-event consumer and names
 * the managed thread pool that the framework should run that work on.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.factory;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.task.BranchLicenseOnTenantEventRunnable;
import com.huawei.campus.spi.baseservicemgr.listener.api.BusinessRunnableFactory;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantDmqMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BranchLicenseOnTenantEventFactory implements BusinessRunnableFactory<TenantDmqMsg> {
    /**
     * The pool is looked up once, when the factory is created, and getExecutorService hands back
     * this same executor on every call.
     */
    private final ExecutorService executor = ManagedExecutors.getInstance()
        .getThreadPool("ac_campus", "licenseConsumeTenant");
    @Override
    public List<Runnable> getRunnableList(final String topic, final List<TenantDmqMsg> records) {
        List<Runnable> runnableList = new ArrayList<>();
        // The whole batch goes into one runnable, so its messages are handled one after another in
        // list order on a single pool thread.
        runnableList.add(new BranchLicenseOnTenantEventRunnable(records));
        return runnableList;
    }

    @Override
    public ExecutorService getExecutorService() {
        return this.executor;
    }
}
