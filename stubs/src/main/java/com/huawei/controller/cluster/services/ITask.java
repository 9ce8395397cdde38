package com.huawei.controller.cluster.services;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * Stand-in for a task the cluster scheduler runs on each trigger
 */
public interface ITask<T> extends Callable<T>, Serializable {
}
