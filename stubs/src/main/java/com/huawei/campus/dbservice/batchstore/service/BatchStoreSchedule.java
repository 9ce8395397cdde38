// Stand-in for the platform's batch store: a service that takes queued items and stores them in batches.
package com.huawei.campus.dbservice.batchstore.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Queues each item for the service registered for its class; every period the service gets the queued items in
 * batches of its batch size, on its own executor.
 */
public class BatchStoreSchedule {
    private static final BatchStoreSchedule INSTANCE = new BatchStoreSchedule();

    private final Map<Class<?>, BatchDbService<?>> services = new ConcurrentHashMap<>();

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "batch-store-schedule");
        thread.setDaemon(true);
        return thread;
    });

    public static BatchStoreSchedule getInstance() {
        return INSTANCE;
    }

    public <T> void registerDbService(Class<T> type, BatchDbService<T> service) {
        services.put(type, service);
        timer.scheduleAtFixedRate(() -> flush(service), service.getInitialDelay(), service.getPeriod(),
            TimeUnit.MILLISECONDS);
    }

    /** Queues the item; false when no service takes its class or a discardable queue is full. */
    @SuppressWarnings("unchecked")
    public <T> boolean add(T item) {
        BatchDbService<T> service = (BatchDbService<T>) services.get(item.getClass());
        if (service == null) {
            return false;
        }
        if (service.getBlockingQueue().size() >= service.getMaxQueueSize() && service.isDiscardable()) {
            return false;
        }
        return service.getBlockingQueue().offer(item);
    }

    /** Hands the queued items to the service now, in batches. */
    public <T> void flush(BatchDbService<T> service) {
        while (!service.getBlockingQueue().isEmpty()) {
            List<T> batch = new ArrayList<>();
            service.getBlockingQueue().drainTo(batch, Math.max(1, service.getBatchSize()));
            service.getThreadExecutor().submit(() -> service.batch(batch));
        }
    }
}
