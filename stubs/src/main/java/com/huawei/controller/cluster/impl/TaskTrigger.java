package com.huawei.controller.cluster.impl;

import com.huawei.controller.cluster.services.ITaskTrigger;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for a trigger of the cluster scheduler: start time, repeat count (-1 = forever), interval
 */
public class TaskTrigger implements ITaskTrigger, Serializable {
    private static final long serialVersionUID = 1L;

    private final UUID id;

    private final String name;

    private final String clusterName;

    private final Date startTime;

    private final long repeatCount;

    private final long repeatInterval;

    public TaskTrigger(UUID id, String name, String clusterName, Date startTime, long repeatCount,
        long repeatInterval) {
        this.id = id;
        this.name = name;
        this.clusterName = clusterName;
        this.startTime = startTime == null ? new Date() : new Date(startTime.getTime());
        this.repeatCount = repeatCount;
        this.repeatInterval = repeatInterval;
    }

    @Override
    public String getId() {
        return id.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getClusterName() {
        return clusterName;
    }

    @Override
    public Date getStartTime() {
        return new Date(startTime.getTime());
    }

    @Override
    public long getRepeatCount() {
        return repeatCount;
    }

    @Override
    public long getRepeatInterval() {
        return repeatInterval;
    }
}
