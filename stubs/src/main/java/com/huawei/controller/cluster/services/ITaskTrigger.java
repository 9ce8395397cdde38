package com.huawei.controller.cluster.services;

import java.util.Date;

/**
 * Stand-in for a trigger of the cluster scheduler
 */
public interface ITaskTrigger {
    String getId();

    String getName();

    String getClusterName();

    Date getStartTime();

    long getRepeatCount();

    long getRepeatInterval();
}
