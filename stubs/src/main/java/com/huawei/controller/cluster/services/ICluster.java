package com.huawei.controller.cluster.services;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.UUID;

/**
 * Stand-in for the cluster manager's task scheduler of one named cluster
 */
public interface ICluster {
    <T> void submitTask(ITask<T> task, ITaskTrigger trigger) throws DataAccessException, ValidatorException;

    ITaskTrigger getTask(String triggerName, String clusterName) throws DataAccessException, ValidatorException;

    boolean cancelTask(UUID triggerId) throws DataAccessException, ValidatorException;
}
