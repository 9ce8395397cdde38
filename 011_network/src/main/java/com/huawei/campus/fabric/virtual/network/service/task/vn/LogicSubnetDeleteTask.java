/*
 * Deletes one logic subnet segment by running the LogicSubnetDeleteRule distributed transaction,
 * with up to three attempts. Each attempt first marks the segment DELETING; the first attempt that
 * returns no error code marks it DELETED. If all attempts fail, or the thread is interrupted after
 * a failed attempt, the last error code is stored with status DELETE_FAILED. Status update
 * failures are logged and never stop the task, and run returns a new TaskResult whatever the
 * outcome.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicSubnetDeleteRule;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicSubnetDeleteTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on attempts in run.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSubnetDeleteTask.class);

    private final SubnetSegmentEntity segment;

    public LogicSubnetDeleteTask(SubnetSegmentEntity segment) {
        this.segment = segment;
    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("Delete logic subnet begin. segment = {}", segment);

        String result = "";
        // Example: attempt 1 returns code X and attempt 2 succeeds, so the status goes DELETING,
        // DELETING, DELETED and run returns before a third attempt.
        for (int i = 0; i < MAX_RETRY_TIME; i++) {
            result = processTask();
            if (StringUtil.isStringEmpty(result)) {
                setSuccessResult();
                return new TaskResult();
            }
            // processTask re-sets the interrupt flag on InterruptedException, so interruption ends
            // the retries and the failure is recorded at once.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
        }
        // Holds the error code of the final failed attempt.
        setFailResult(result);
        return new TaskResult();
    }

    /**
     * Returns null on success, or the error code of the converted exception on failure.
     */
    private String processTask() {
        try {
            // Runs before every attempt, so a retry puts the segment back into DELETING.
            setStartResult();

            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, LogicSubnetDeleteRule.class, segment);
            // Both an exception from get() and an unsuccessful RpcResult count as failure.
            RpcResult<Void> result = future.get();
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                        "delete subnet result is not successful: " + result.getErrors()));
            }
            return null;
        } catch (InterruptedException | ExecutionException e) {
            // Keeps the interrupt visible to the isInterrupted() check in run.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.error("delete subnet error :", e);
            BaseException b = CommonInfoCodeUtil.conversionToBaseException(e);
            return b.getErrorCode();
        }
    }

    private void setStartResult() {
        try {
            new SubnetSegmentDao().updateStatusById(segment.getId(), StatusType.DELETING, "");
        } catch (DataAccessException e) {
            LOGGER.info("Set segment result fail. segmentId = {}", segment.getId());
        }
    }

    /**
     * Writes through updateStatus with a one-element id list and an empty reason, so any earlier
     * failure reason is replaced.
     */
    private void setSuccessResult() {
        try {
            LOGGER.info("Update segment status 'DELETED'. segmentId = {}", segment.getId());
            List<String> ids = new ArrayList<>();
            ids.add(segment.getId());
            new SubnetSegmentDao().updateStatus(ids, "", StatusType.DELETED);
        } catch (DataAccessException e) {
            LOGGER.info("Set segment result fail. segmentId = {}", segment.getId());
        }
    }

    /**
     * The error code becomes the segment's stored failure reason.
     */
    private void setFailResult(String errorCode) {
        try {
            LOGGER.info("Update segment status 'DELETE_FAILED'. segmentId = {}", segment.getId());
            new SubnetSegmentDao().updateStatusById(segment.getId(), StatusType.DELETE_FAILED, errorCode);
        } catch (DataAccessException e) {
            LOGGER.info("Set segment result fail. segmentId = {}", segment.getId());
        }
    }
}
