package com.huawei.controller.cluster.services;

import com.huawei.controller.cluster.impl.TaskTrigger;

import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the builder of cluster scheduler triggers
 */
public final class TaskTriggerBuilder<T extends ITaskTrigger> {
    private String name;

    private UUID id;

    private String clusterName;

    private long repeatCount;

    private long repeatInterval;

    private Date startTime;

    private TaskTriggerBuilder() {
    }

    public static <T extends ITaskTrigger> TaskTriggerBuilder<T> newTaskTriggerBuilder() {
        return new TaskTriggerBuilder<>();
    }

    public void setTriggerIdentifyKey(String triggerName, UUID triggerId) {
        this.name = triggerName;
        this.id = triggerId;
    }

    public void setClusterName(String cluster) {
        this.clusterName = cluster;
    }

    public void setTriggerRepeatCount(long count) {
        this.repeatCount = count;
    }

    public void setTriggerRepeatInterval(long intervalMillis) {
        this.repeatInterval = intervalMillis;
    }

    public void setMisfireStrategy(MisfireStrategy strategy) {
        // one node, so a missed run is simply taken at the next interval
    }

    public void setTriggerStartTime(Date start) {
        this.startTime = start;
    }

    @SuppressWarnings("unchecked")
    public T build() {
        return (T) new TaskTrigger(id == null ? UUID.randomUUID() : id, name, clusterName, startTime, repeatCount,
            repeatInterval);
    }
}
