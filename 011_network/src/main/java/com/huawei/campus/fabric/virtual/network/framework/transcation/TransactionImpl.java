/*
 * Runs a transaction as an ordered list of tasks that all share one Context. Callers add tasks
 * with put, or add nested work through newSubTransactionTask and the concurrent list task
 * builders, which create a task, insert it and return it for filling. submit picks a managed
 * thread pool by task type and queues a SubmitCallable. The callable runs the tasks one after
 * another, stores each result in the task's result broker and fires its success callback. Whether
 * the run ends normally or with an exception, it then removes the transaction from
 * TransactionFactory, so each instance runs at most once.
 */
package com.huawei.campus.fabric.virtual.network.framework.transcation;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ConcurrentTransactionListTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.SubTransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.TaskCallback;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行事务，支持并发
 *
 *
 * @param <R> R
 */
public class TransactionImpl<R> implements ITransaction<R>
{
    /**
     * A fixed version id keeps serialized transactions compatible across compatible class changes.
     */
    private static final long serialVersionUID = 3005998964702510064L;

    private static final Logger LOGGER = LoggerFactory.getLogger(TransactionImpl.class);

    /**
     * One Context per transaction, shared by the tasks of this transaction only.
     */
    private final Context context = new Context();

    /**
     * List order is execution order. put appends to the end, and the preTask variant inserts
     * directly after a given task.
     */
    private final List<ITransactionTask<Serializable, ITaskResult>> taskList = new ArrayList<>(1);

    // 每一个事务的生命周期只能执行一次不能复用，每次新定义一个transactionId
    private final String transactionId = UUID.randomUUID().toString();

    /**
     * Stays null when the no-argument constructor is used. It is passed on to every
     * ConcurrentTransactionListTask that this transaction creates.
     */
    private String msgId;

    /**
     * ITransaction
     *
     */
    public TransactionImpl()
    {
    }

    /**
     * ITransaction
     *
     * @param msgId 消息ID
     */
    public TransactionImpl(String msgId)
    {
        this.msgId = msgId;
    }

    /**
     * The cast lets tasks of any type parameters share one list. Binding the shared context before
     * adding the task lets earlier tasks pass values to later ones.
     */
    @Override
    public <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(T data)
    {
        ITransactionTask<Serializable, ITaskResult> task = (ITransactionTask<Serializable, ITaskResult>)data;
        task.setContext(context);
        taskList.add(task);
    }

    /**
     * taskType is not used here; the call behaves the same as put(task).
     */
    @Override
    public <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(
            ITransactionTask.TaskType taskType, T data)
    {
        ITransactionTask<Serializable, ITaskResult> task = (ITransactionTask<Serializable, ITaskResult>)data;
        task.setContext(context);
        taskList.add(task);
    }

    /**
     * indexOf matches by equals and takes the first match. For example, with list [A, B, C] and
     * preTask B, the index is 1, so the task goes in at 2, giving [A, B, X, C].
     */
    @Override
    public <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> void put(
            ITransactionTask.TaskType taskType, T task, T preTask)
    {
        int index= taskList.indexOf(preTask);
        if (index != -1) {
            ITransactionTask<Serializable, ITaskResult> data = (ITransactionTask<Serializable, ITaskResult>)task;
            data.setContext(context);
            taskList.add(index + 1, data);
        } else {
            // The task is not added at all, and the caller gets an IllegalArgumentException.
            LOGGER.error("PreTask not found");
            throw new IllegalArgumentException("PreTask not found");
        }
    }

    /**
     * The new list task is appended to the end of this transaction and returned, so the caller can
     * fill it before submit.
     */
    @Override
    public ConcurrentTransactionListTask newConcurrentSubTransactionListTask()
    {
        ConcurrentTransactionListTask task = new ConcurrentTransactionListTask(msgId);
        task.setContext(context);
        put(ITransactionTask.TaskType.PARALL, task);
        return task;
    }

    /**
     * If pretask is not in the list, put throws IllegalArgumentException and the newly built list
     * task is dropped.
     */
    @Override
    public <T extends ITransactionTask<? extends Serializable, ? extends ITaskResult>> ConcurrentTransactionListTask newConcurrentSubTransactionListTaskAfterTask(T pretask)
    {
        ConcurrentTransactionListTask task = new ConcurrentTransactionListTask(msgId);
        task.setContext(context);
        put(ITransactionTask.TaskType.PARALL, task, pretask);
        return task;
    }

    /**
     * The sub-transaction task is appended as one step, and its inner transaction is returned so
     * the caller can add the nested tasks to it.
     */
    @Override
    public ITransaction<Void> newSubTransactionTask()
    {
        SubTransactionTask task = new SubTransactionTask();
        put(ITransactionTask.TaskType.SUB, task);
        return task.getTransaction();
    }

    /**
     * taskType only chooses the thread pool. Any value other than PARALL or SUB, including null,
     * falls back to the virtualNetworkItems pool.
     */
    @Override
    public ListenableFuture<R> submit(ITransactionTask.TaskType taskType)
    {
        ExecutorService fixedPool;
        if (ITransactionTask.TaskType.PARALL.equals(taskType)) {
            fixedPool = ManagedExecutors.getInstance().getThreadPool("virtualnetwork", "virtualNetworkParallItems");
        } else if (ITransactionTask.TaskType.SUB.equals(taskType)) {
            fixedPool = ManagedExecutors.getInstance().getThreadPool("virtualnetwork", "virtualNetworkSubItems");
        } else {
            fixedPool = ManagedExecutors.getInstance().getThreadPool("virtualnetwork", "virtualNetworkItems");
        }

        // no thread pool available
        if (null == fixedPool) {
            // In this case the caller gets null instead of a future, and the transaction stays
            // registered in TransactionFactory because the callable never runs.
            LOGGER.error("Deploy logic subnet fail for get thread pool.");
            return null;
        }

        // Wrapping the pool makes submit return a Guava ListenableFuture that callers can attach
        // listeners to.
        ListeningExecutorService listeningDecorator = MoreExecutors.listeningDecorator(fixedPool);

        // The future's value is always null when the run succeeds. A task exception makes the
        // future fail instead.
        return listeningDecorator.submit(new SubmitCallable());
    }

    @Override
    public String getTransactionId()
    {
        // The UUID is fixed at construction and is the key under which TransactionFactory stores
        // this transaction.
        return transactionId;
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Only default serialization is used, with no custom handling of fields.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
    }

    /**
     * A task's callback is optional; when none is set, the success step is skipped.
     */
    private void callbackOnSuccess(ITransactionTask<Serializable, ITaskResult> iTransactionTask, ITaskResult tResult)
    {
        TaskCallback<ITaskResult> taskCallback = iTransactionTask.getCallback();
        if (null != taskCallback) {
            taskCallback.onSuccess(tResult);
        }
    }

    /**
     * This inner class reads the enclosing taskList and transactionId, so it sees every task
     * present in the list when the loop reaches it.
     */
    private class SubmitCallable implements Callable<R>
    {
        /**
         * 按顺序执行所有任务,执行结束后从工厂中移除当前事务
         *
         * @return null
         */
        @Override
        public R call() throws BaseException
        {
            ITransactionTask<Serializable, ITaskResult> iTransactionTask = null;
            try {
                LOGGER.info("Begin Execute Transaction, TransactionId:{};TaskSize:{}", transactionId, taskList.size());
                // The size is read again on every pass, so the loop follows the current length of
                // the list.
                for (int taskNo = 0; taskNo < taskList.size(); taskNo++) {
                    iTransactionTask = taskList.get(taskNo);
                    LOGGER.info("Begin Execute Task<{}>:{}", taskNo, iTransactionTask);
                    // If run throws, the loop stops at once. That task gets no result or callback,
                    // and no later task runs.
                    ITaskResult tResult = iTransactionTask.run();
                    // The result is stored in the broker before the callback fires, so callback
                    // code that reads the broker already sees it.
                    iTransactionTask.getResultBroker().setResult(tResult);

                    callbackOnSuccess(iTransactionTask, tResult);
                    LOGGER.info("Execute Task<{}> succ", taskNo);
                }
            } finally {
                LOGGER.info("Transaction Execute Complete, TransactionId:{}", transactionId);
                // The transaction is removed on success and on failure alike, so getTransaction
                // returns null for this id once the run ends.
                TransactionFactory.INSTANCE.removeTransaction(transactionId);
            }
            return null;
        }
    }
}
