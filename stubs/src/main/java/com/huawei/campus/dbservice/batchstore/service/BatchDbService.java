// Stand-in for the platform's batch store: a service that takes queued items and stores them in batches.
package com.huawei.campus.dbservice.batchstore.service;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public interface BatchDbService<T> {
    /** Items beyond the queue size are dropped rather than waited for. */
    boolean isDiscardable();

    BlockingQueue<T> getBlockingQueue();

    /** Milliseconds before the first batch. */
    int getInitialDelay();

    /** Milliseconds between batches. */
    int getPeriod();

    int getMaxQueueSize();

    int getBatchSize();

    ExecutorService getThreadExecutor();

    void batch(List<T> batchInfoList);
}
