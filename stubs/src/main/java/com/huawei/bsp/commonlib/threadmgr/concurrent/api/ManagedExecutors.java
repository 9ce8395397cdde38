// Stand-in for the platform's managed thread pools: real pools created on first use per namespace and name,
// sized by the setting threadpool.<namespace>.<name>.size (system property) or the default of 8.
package com.huawei.bsp.commonlib.threadmgr.concurrent.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagedExecutors {
    private static final ManagedExecutors INSTANCE = new ManagedExecutors();

    private final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    public static ManagedExecutors getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool(String namespace, String name) {
        return (ThreadPoolExecutor) pools.computeIfAbsent(namespace + "/" + name, key -> {
            int size = size(namespace, name);
            return new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                factory(namespace, name));
        });
    }

    public ScheduledThreadPoolExecutor getScheduledThreadPool(String namespace, String name) {
        return (ScheduledThreadPoolExecutor) pools.computeIfAbsent(namespace + "/" + name + "/scheduled",
            key -> new ScheduledThreadPoolExecutor(size(namespace, name), factory(namespace, name)));
    }

    public ExecutorService getSingleThreadExecutor(String namespace, String name) {
        return pools.computeIfAbsent(namespace + "/" + name + "/single",
            key -> new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                factory(namespace, name)));
    }

    /** Stops every pool (called when the program stops). */
    public void shutdownAll() {
        pools.values().forEach(ExecutorService::shutdownNow);
        pools.clear();
    }

    private static int size(String namespace, String name) {
        return Integer.getInteger("threadpool." + namespace + "." + name + ".size", 8);
    }

    private static ThreadFactory factory(String namespace, String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, namespace + "-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
