package com.huawei.campus.fabric.virtual.network.framework.transcation.result;

/**
 * The plain result of a task that ran through: it carries nothing beyond its success.
 */
public class TaskResult implements ITaskResult {
    private static final long serialVersionUID = 1L;
}
