/*
 * Runs the security-access upgrade repair for one VN by placing a single SecuAccUpgradeTask in a
 * new transaction and blocking until the transaction finishes. The VN comes from the collector
 * given to the constructor, so that collector must already hold it; UpradeIssueCollector stores it
 * during collect. A task failure reaches the caller as the task's own BaseException when it threw
 * one, and otherwise as an IllegalStateException.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.util.TransactionTaskUtil;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.task.vn.SecuAccUpgradeTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入升级修复处理器
 *
 */
public class UpgradeIssueProcessor extends AbstractDeployProcessor {
    private static final Logger log = LoggerFactory.getLogger(UpgradeIssueProcessor.class);

    /**
     * constructor function
     *
     * @param gid jobID
     * @param collector issueCollector
     */
    public UpgradeIssueProcessor(String gid, AbstractIssueCollector collector) {
        super(gid, collector);
    }

    @Override
    public void deploy() throws BaseException {
        // The transaction is created with an empty name; its transaction id is the key under which
        // the task is registered on the next line.
        ITransaction<Void> parallTransaction = TransactionFactory.INSTANCE.newTransaction("");
        // The VN is read from the collector when the task is built, so a VN set on the collector
        // after this point has no effect on this run.
        TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null,
                new SecuAccUpgradeTask(collector.getVn()));
        try {
            // get() blocks until the transaction finishes; interruption or task failure is
            // logged and reported to the caller.
            parallTransaction.submit(ITransactionTask.TaskType.SUB).get();
        } catch (InterruptedException | ExecutionException e) {
            // Restores the interrupt flag so callers further up still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("create failed", e);
            // ExecutionException wraps the task's own exception, so a BaseException from the task
            // is rethrown unchanged and keeps its error code. An InterruptedException usually has
            // no cause and falls through to the IllegalStateException.
            if (e.getCause() instanceof BaseException) {
                throw (BaseException) e.getCause();
            }
            throw new IllegalStateException("create failed", e);
        }
    }
}
