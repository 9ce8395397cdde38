// Stand-in for the tenant service's event registry: hands tenant create/delete messages to registered factories.
package com.huawei.campus.spi.tenantmgr.listener.service;

import com.huawei.campus.spi.baseservicemgr.listener.api.BusinessRunnableFactory;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantDmqMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class TenantAsyncWorkingTaskRegister {
    private static final TenantAsyncWorkingTaskRegister INSTANCE = new TenantAsyncWorkingTaskRegister();

    private final List<BusinessRunnableFactory<TenantDmqMsg>> factories = new CopyOnWriteArrayList<>();

    public static TenantAsyncWorkingTaskRegister getInstance() {
        return INSTANCE;
    }

    public void registerFactory(BusinessRunnableFactory<TenantDmqMsg> factory) {
        factories.add(factory);
    }

    /**
     * Hands tenant messages of a topic to every registered factory and runs the work it makes.
     *
     * @param topic topic
     * @param messages tenant messages
     */
    public void dispatch(String topic, List<TenantDmqMsg> messages) {
        for (BusinessRunnableFactory<TenantDmqMsg> factory : factories) {
            ExecutorService executor = factory.getExecutorService();
            for (Runnable runnable : factory.getRunnableList(topic, messages)) {
                if (executor == null) {
                    runnable.run();
                } else {
                    executor.execute(runnable);
                }
            }
        }
    }
}
