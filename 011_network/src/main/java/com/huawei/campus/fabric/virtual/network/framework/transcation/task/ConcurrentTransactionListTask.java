/*
 * Runs a group of sub-transactions in parallel and reports success only when every one of them
 * completes. Callers build the group with newSubTransaction, and may fetch members back by index
 * to fill them. run then submits each member with the PARALL type, waits on every returned future
 * in submission order, and throws if fewer completed than were created. The transactions list is
 * shared between the building calls and run, so every sub-transaction must be added before run is
 * called.
 */
package com.huawei.campus.fabric.virtual.network.framework.transcation.task;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 并发事务任务,事务管理器
 *
 **/
public class ConcurrentTransactionListTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2224015045417952193L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ConcurrentTransactionListTask.class);

    private final String msgId;

    private final List<ITransaction<?>> transactions = new ArrayList<>(1);

    public ConcurrentTransactionListTask(String msgId) {
        this.msgId = msgId;
    }

    /**
     * 新建子事务
     *
     * @return ITransaction<?>
     */
    public ITransaction<?> newSubTransaction() {
        // Every sub-transaction is created with the same msgId that was given to the constructor.
        ITransaction<?> transaction = TransactionFactory.INSTANCE.newTransaction(msgId);
        transactions.add(transaction);
        return transaction;
    }

    /**
     * 获取指定索引事务
     *
     * @param index 子事务的索引
     * @return ITransaction<?>
     */
    public ITransaction<?> getTransactionAtIndex(int index) {
        // The index follows the order of the newSubTransaction calls, starting at 0; an
        // out-of-range index makes the list throw IndexOutOfBoundsException.
        return transactions.get(index);
    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("Begin Execute Concurrent Transaction, transaction size:{}", transactions.size());
        List<ListenableFuture<?>> futures = new ArrayList<>(transactions.size());
        for (ITransaction<?> iTransaction : transactions) {
            LOGGER.info("Execute Concurrent Transaction, TransactionID:{}", iTransaction.getTransactionId());
            ListenableFuture<?> future = iTransaction.submit(ITransactionTask.TaskType.PARALL);
            // A transaction whose submit returns null is logged and skipped, but it still counts
            // in transactions.size(), so the check after the wait loop fails the whole task.
            if (future == null) {
                LOGGER.error("Execute Concurrent Transaction Failed, not submitted, TransactionID:{}",
                    iTransaction.getTransactionId());
                continue;
            }
            futures.add(future);
        }

        // count holds the number of futures that finished without an exception; a failed future is
        // logged and waiting goes on with the rest, so all submitted work is awaited before the
        // outcome is decided.
        int count = 0;
        for (ListenableFuture<?> listenableFuture : futures) {
            try {
                // Blocks the calling thread until this sub-transaction finishes.
                listenableFuture.get();
                count++;
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("Execute Concurrent Transaction Failed,", e);
                LOGGER.error("Execute Concurrent Transaction Failed, index:{}", count);
            }
        }

        // The comparison is against all created transactions, not only the submitted ones. For
        // example, with 3 created, one not submitted and one failed, count is 1, which is less
        // than 3, so the task throws; with none created, 0 equals 0 and a TaskResult is returned.
        if (count < transactions.size()) {
            throw new BusinessException("Concurrent Transaction Fail.");
        }

        return new TaskResult();
    }
}
