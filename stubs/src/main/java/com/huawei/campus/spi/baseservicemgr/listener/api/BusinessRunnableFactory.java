// Stand-in for the platform's business work factory: turns queue messages into runnables on its executor.
package com.huawei.campus.spi.baseservicemgr.listener.api;

import java.util.List;
import java.util.concurrent.ExecutorService;

public interface BusinessRunnableFactory<T> {
    ExecutorService getExecutorService();

    List<Runnable> getRunnableList(String topic, List<T> messages);
}
