/*
 * Runs refresh tasks for one device one after another. appendNewTask enqueues a task and starts
 * the head of the queue if nothing is running. Each started task gets a callback on its result
 * future that calls runNextIfPresent, which starts the next queued task or clears the running flag
 * once the queue is empty. Every queue and flag change happens under one lock.
 */
package com.huawei.common.commonvpn.task.refreshvpn;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.LinkedList;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refresh vpn任务队列
 */
public class RefreshVpnTaskQueue {
    private static final Logger LOGGER = LoggerFactory.getLogger(RefreshVpnTaskQueue.class);
    private final Queue<AbstractRefreshVpnTask> queue = new LinkedList<>();
    private final ListeningExecutorService executor;
    private final String esn;
    private final Object lock = new Object();
    private volatile boolean running; // Read write security
    private final TryNextTaskCallback callbackRunNext = new TryNextTaskCallback();

    /**
     * 使用线程池和esn作为参数来初始化RefreshVpnTaskQueue的实例
     *
     * @param executor 线程池
     * @param esn esn
     */
    public RefreshVpnTaskQueue(final ListeningExecutorService executor, final String esn) {
        this.executor = executor;
        this.esn = esn;
    }

    /**
     * 添加新任务到任务队列中, 如果队列中没有任务，直接执行新提交的任务，如果队列中有任务，把新任务放入队列，当前任务运行完运行队列中任务
     *
     * @param getPortInfoTask getPortInfoTask
     */
    public void appendNewTask(AbstractRefreshVpnTask getPortInfoTask) {
        synchronized (lock) {
            if (!queue.offer(getPortInfoTask)) {
                LOGGER.debug("failed to append a new task [{},{}] to device", getPortInfoTask.getClass().getSimpleName(),
                    esn);
            }

            // A task is already in progress, and its callback will pull this one from the queue
            // later. Starting it here would run two tasks at once.
            if (running) {
                return;
            }

            AbstractRefreshVpnTask task = queue.poll();
            if (task == null) {
                return;
            }

            running = true;
            executor.submit(task);
            // The callback runs on the same executor and advances the chain whether the task
            // succeeds or fails.
            task.addCallback(callbackRunNext, executor);
        }
    }

    void runNextIfPresent() {
        synchronized (lock) {
            AbstractRefreshVpnTask task = queue.poll();
            if (task == null) {
                // Clearing the flag under the lock lets the next appendNewTask start its task
                // directly instead of leaving it queued.
                running = false;
            } else {
                executor.submit(task);
                task.addCallback(callbackRunNext, executor);
            }
        }
    }

    private final class TryNextTaskCallback implements FutureCallback<Object> {
        @Override
        public void onSuccess(Object result) {
            runNextIfPresent();
        }

        @Override
        public void onFailure(Throwable tf) {
            runNextIfPresent();
        }
    }
}
