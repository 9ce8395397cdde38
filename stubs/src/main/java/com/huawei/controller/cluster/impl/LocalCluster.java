package com.huawei.controller.cluster.impl;

import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.ITask;
import com.huawei.controller.cluster.services.ITaskTrigger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for a cluster's task scheduler on this one node: runs each task at its trigger's start
 * time, then every repeat interval, as many times as the repeat count says (-1 = forever)
 */
public class LocalCluster implements ICluster {
    private static final Logger LOGGER = LoggerFactory.getLogger(LocalCluster.class);

    private final String name;

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "cluster-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, Scheduled> byName = new ConcurrentHashMap<>();

    LocalCluster(String name) {
        this.name = name;
    }

    @Override
    public <T> void submitTask(ITask<T> task, ITaskTrigger trigger) {
        cancel(byName.remove(trigger.getName()));
        long delay = Math.max(0L, trigger.getStartTime().getTime() - System.currentTimeMillis());
        AtomicLong runs = new AtomicLong();
        Runnable run = () -> {
            if (trigger.getRepeatCount() >= 0 && runs.getAndIncrement() > trigger.getRepeatCount()) {
                cancel(byName.remove(trigger.getName()));
                return;
            }
            try {
                task.call();
            } catch (Exception e) {
                LOGGER.error("task of trigger {} failed", trigger.getName(), e);
            }
        };
        ScheduledFuture<?> future = trigger.getRepeatInterval() > 0
            ? scheduler.scheduleAtFixedRate(run, delay, trigger.getRepeatInterval(), TimeUnit.MILLISECONDS)
            : scheduler.schedule(run, delay, TimeUnit.MILLISECONDS);
        byName.put(trigger.getName(), new Scheduled(trigger, task, future));
        LOGGER.info("cluster {} scheduled trigger {} at {}", name, trigger.getName(), trigger.getStartTime());
    }

    @Override
    public ITaskTrigger getTask(String triggerName, String clusterName) {
        Scheduled scheduled = byName.get(triggerName);
        return scheduled == null ? null : scheduled.trigger;
    }

    @Override
    public boolean cancelTask(UUID triggerId) {
        for (Map.Entry<String, Scheduled> entry : byName.entrySet()) {
            if (entry.getValue().trigger.getId().equals(triggerId.toString())) {
                cancel(byName.remove(entry.getKey()));
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the task of a trigger now, as its next firing would.
     *
     * @param triggerName trigger name
     * @return the task's result, null when no such trigger
     * @throws Exception what the task throws
     */
    public Object fire(String triggerName) throws Exception {
        Scheduled scheduled = byName.get(triggerName);
        return scheduled == null ? null : scheduled.task.call();
    }

    private static void cancel(Scheduled scheduled) {
        if (scheduled != null) {
            scheduled.future.cancel(false);
        }
    }

    private static final class Scheduled {
        private final ITaskTrigger trigger;

        private final ITask<?> task;

        private final ScheduledFuture<?> future;

        private Scheduled(ITaskTrigger trigger, ITask<?> task, ScheduledFuture<?> future) {
            this.trigger = trigger;
            this.task = task;
            this.future = future;
        }
    }
}
