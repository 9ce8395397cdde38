/*
 * Wraps a nested transaction as a single task. The constructor creates a fresh transaction from
 * TransactionFactory, and callers fill it through getTransaction. run then submits it with the SUB
 * type and blocks until it finishes. Interrupts and execution failures are logged and converted
 * into a BaseException by CommonInfoCodeUtil.
 */
package com.huawei.campus.fabric.virtual.network.framework.transcation.task;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 子事物
 */
public class SubTransactionTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5810770987263865551L;

    private static final Logger LOGGER = LoggerFactory.getLogger(SubTransactionTask.class);

    /**
     * Created once per task instance in the constructor and never replaced, so getTransaction
     * always returns the same transaction that run submits.
     */
    private final ITransaction<Void> transaction;

    public SubTransactionTask() {
        transaction = TransactionFactory.INSTANCE.newTransaction();
    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("Begin Execute SubTransaction, transaction, TransactionID:{}", transaction.getTransactionId());
        ListenableFuture<Void> future = transaction.submit(ITransactionTask.TaskType.SUB);

        try {
            // Waits on the calling thread until the sub-transaction completes.
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Execute SubTransaction fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
        // On success run returns null rather than a result object, so callers must accept a null
        // result.
        return null;
    }

    public ITransaction<Void> getTransaction() {
        return transaction;
    }
}
