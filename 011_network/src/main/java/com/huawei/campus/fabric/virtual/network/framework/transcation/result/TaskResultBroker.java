package com.huawei.campus.fabric.virtual.network.framework.transcation.result;

import java.io.Serializable;

/**
 * Holds the result a task left when the transaction ran it, for the tasks that run after it.
 *
 * @param <R> the result type
 */
public class TaskResultBroker<R extends ITaskResult> implements Serializable {
    private static final long serialVersionUID = 1L;

    private R result;

    public R getResult() {
        return result;
    }

    public void setResult(R result) {
        this.result = result;
    }
}
