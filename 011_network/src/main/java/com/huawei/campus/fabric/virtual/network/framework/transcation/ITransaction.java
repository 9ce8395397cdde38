package com.huawei.campus.fabric.virtual.network.framework.transcation;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ConcurrentTransactionListTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;

import java.io.Serializable;

/**
 * Transaction
 *
 *
 * @param <R> R
 */
public interface ITransaction<R> extends Serializable
{
    /**
     * As an interface field this is implicitly public static final. Implementations declare their
     * own serialVersionUID, as TransactionImpl does, so their serial form does not depend on this
     * constant. put with a preTask inserts directly after it. newSubTransactionTask returns the
     * child transaction, which the caller fills with tasks.
     */
    long serialVersionUID = 1L;

    /**
     * Get transaction id
     *
     * @return String: transaction id
     */
    String getTransactionId();

    /**
     * Add task into transaction
     *
     * @param task ITransactionTask
     * @param <T> ITransactionTask
     */
    <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(
            T task);

    /**
     * Add task into transaction
     *
     * @param taskType TaskType
     * @param task ITransactionTask
     * @param <T> ITransactionTask
     */
    <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(
            ITransactionTask.TaskType taskType, T task);

    /**
     * Add task into transaction
     *
     * @param taskType TaskType
     * @param task ITransactionTask
     * @param <T> ITransactionTask
     * @param preTask ITransactionTask
     */
    <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(
            ITransactionTask.TaskType taskType, T task, T preTask);

    /**
     * 构建一个并发执行的任务列表,加到当前事务的队列里
     *
     * @param <T> TransactionTask
     * @param task TransactionTask
     * @return ConcurrentTransactionListTask
     */
    <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> ConcurrentTransactionListTask newConcurrentSubTransactionListTaskAfterTask(
            T task);


    /**
     * 提交事务
     *
     * @param taskType TaskType
     * @return ListenableFuture
     */
    ListenableFuture<R> submit(ITransactionTask.TaskType taskType);

    /**
     * 构建一个子流程，并添加到当前事务任务队列的最后
     *
     * @return ITransaction<Void>
     */
    ITransaction<Void> newSubTransactionTask();

    /**
     * 构建一个并发执行的任务列表,加到当前事务的队列里
     *
     * @return ConcurrentTransactionListTask
     */
    ConcurrentTransactionListTask newConcurrentSubTransactionListTask();
}
