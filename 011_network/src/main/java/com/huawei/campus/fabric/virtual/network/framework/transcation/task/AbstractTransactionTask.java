/*
 * Holds the per-task state behind ITransactionTask in plain fields. Setters fill in the input,
 * callback, transaction id and context, and getters hand them back unchanged, returning null until
 * they are set. Only the result broker is created here, once per task and final, so every holder
 * of the task reaches the same broker.
 */
package com.huawei.campus.fabric.virtual.network.framework.transcation.task;

import com.huawei.campus.fabric.virtual.network.framework.transcation.Context;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResultBroker;

import java.io.Serializable;

/**
 * The state every transaction task keeps: its input, callback, transaction, shared context and result.
 *
 * @param <I> the input type
 * @param <R> the result type
 */
public abstract class AbstractTransactionTask<I extends Serializable, R extends ITaskResult>
    implements ITransactionTask<I, R>, Serializable {
    private static final long serialVersionUID = 1L;

    private I input;

    private TaskCallback<R> callback;

    private String transactionId;

    private Context context;

    /**
     * This field is never replaced, so tasks that run later read this task's result by calling
     * getResult on this same instance.
     */
    private final TaskResultBroker<R> resultBroker = new TaskResultBroker<>();

    @Override
    public I getInput() {
        return input;
    }

    @Override
    public void setInput(I input) {
        this.input = input;
    }

    @Override
    public void addCallback(TaskCallback<R> callback) {
        // A task keeps one callback, and this call replaces any earlier one.
        this.callback = callback;
    }

    @Override
    public TaskCallback<R> getCallback() {
        return callback;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public TaskResultBroker<R> getResultBroker() {
        return resultBroker;
    }
}
