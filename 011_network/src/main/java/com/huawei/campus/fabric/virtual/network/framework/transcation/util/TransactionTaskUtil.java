/*
 * Attaches a task to a transaction that already exists. It stores the input on the task, looks up
 * the transaction by its id through TransactionFactory, and registers the task there with the
 * PRIMARY type. The input is set before registration, so the task already carries it once the
 * transaction holds it.
 */
package com.huawei.campus.fabric.virtual.network.framework.transcation.util;

import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;

import java.io.Serializable;

/**
 * 事务任务工具类
 */
public enum TransactionTaskUtil {
    /**
     * 单例
     */
    INSTANCE;

    /**
     * 添加事务任务
     *
     * @param transactionId 事务id
     * @param input         入参
     * @param task          事务
     * @param <I>           入参
     * @param <R>           出参
     */
    public <I extends Serializable, R extends ITaskResult> void addTask(
            String transactionId, I input, AbstractTransactionTask<I, R> task) {
        task.setInput(input);
        ITransaction<?> transaction = TransactionFactory.INSTANCE.getTransaction(transactionId);
        transaction.put(ITransactionTask.TaskType.PRIMARY, task);
    }
}
