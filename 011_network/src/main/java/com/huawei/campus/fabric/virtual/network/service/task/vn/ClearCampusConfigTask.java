/*
 * Runs the ClearCampusConfigRule distributed transaction on the "virtual-network" service for one
 * VN and blocks until it completes. Failures are only logged, and a new TaskResult is returned on
 * every path that reaches a return, so a caller cannot tell from the result whether the clear
 * succeeded.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.ClearCampusConfigRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearCampusConfigTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(ClearCampusConfigTask.class);

    /**
     * The VN whose campus configuration is cleared; it is passed unchanged as the transaction
     * input and its id is used in the log line.
     */
    private final VNEntity vn;

    public ClearCampusConfigTask(VNEntity vn) {
        this.vn = vn;

    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("clear campus config begin. vn.getId() = {}", vn.getId());
        try {
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null,
                    null, ClearCampusConfigRule.class, vn);
            // Blocks the calling thread until the transaction ends; the RpcResult itself is not
            // examined, so only an exception from get() is treated as failure.
            future.get();

            return new TaskResult();
        } catch (InterruptedException | ExecutionException exception) {
            // Failure is logged and not rethrown, and the same empty TaskResult as the success
            // path is returned.
            LOGGER.error("clear campus config fail.", exception);
            return new TaskResult();
        }
    }
}
