/*
 * Deploys one logic subnet segment by running the LogicSubnetCreateRule distributed transaction
 * for the given VN and segment configuration, with up to three attempts. Each attempt first marks
 * the segment DEPLOYING. The first attempt that completes without an exception marks it DEPLOYED,
 * and otherwise the last error string is stored with DEPLOY_FAILED. Status update errors are only
 * logged, and run returns a new TaskResult in every case.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicSubnetCreateRule;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Subtask created by logic subnet
 */
public class LogicSubnetSubCreateTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on attempts in run; the loop does not stop early on interruption.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSubnetSubCreateTask.class);

    /**
     * Supplies the transaction input, the segment id used for every status update, and the VN id
     * shown in the logs.
     */
    private final CfgObj4VNDeploy cfgObj4VNDeploy;

    /**
     * Deploy subnet. Subtask created by logic subnet.
     * @param cfgObj4VNDeploy configuration with vn and subnet segment
     */
    public LogicSubnetSubCreateTask(CfgObj4VNDeploy cfgObj4VNDeploy) {
        this.cfgObj4VNDeploy = cfgObj4VNDeploy;
    }

    @Override
    public ITaskResult run() {
        LOGGER.info("Deploy logic subnet begin. segment = {}", cfgObj4VNDeploy);

        String result = "";
        // Example: two failures followed by a success give DEPLOYING three times, then DEPLOYED.
        for (int i = 0; i < MAX_RETRY_TIME; i++) {
            result = processTask();
            // processTask returns null on success.
            if (StringUtil.isStringEmpty(result)) {
                setSuccessResult();
                return new TaskResult();
            }
        }
        // Reached only after all three attempts failed; the error string from the third attempt is
        // kept as the reason.
        setFailResult(result);
        return new TaskResult();
    }

    private String processTask() {
        try {
            // Runs before every attempt, so a retry puts the segment back into DEPLOYING.
            setStartResult();

            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, LogicSubnetCreateRule.class, cfgObj4VNDeploy);
            // Only an exception from get() counts as failure, because the RpcResult is not
            // examined.
            future.get();
            return null;
        } catch (InterruptedException | ExecutionException error) {
            LOGGER.error("deploy subnet error", error);
            // The exception is converted to a BaseException and then to an error information
            // string, which becomes the failure reason stored in setFailResult.
            return CommonInfoCodeUtil.convertErrorInfo(CommonInfoCodeUtil.conversionToBaseException(error), null);
        }
    }

    /**
     * A failed status write is logged and the deploy still goes ahead.
     */
    private void setStartResult() {
        try {
            new SubnetSegmentDao().updateStatusById(cfgObj4VNDeploy.getSegment().getId(),
                StatusType.DEPLOYING, "");
        } catch (DataAccessException error) {
            LOGGER.info("Set start segment result. segmentId = {}", cfgObj4VNDeploy.getSegment().getId());
        }
    }

    private void setSuccessResult() {
        try {
            LOGGER.info("Update segment status 'DEPLOYED'. segmentId = {}, vnId = {}",
                cfgObj4VNDeploy.getSegment().getId(), cfgObj4VNDeploy.getVn().getId());
            new SubnetSegmentDao().updateStatusById(cfgObj4VNDeploy.getSegment().getId(),
                StatusType.DEPLOYED, "");
        } catch (DataAccessException error) {
            LOGGER.info("Set segment result fail. segmentId = {}", cfgObj4VNDeploy.getSegment().getId());
        }
    }

    /**
     * Stores failResult as the reason next to DEPLOY_FAILED.
     */
    private void setFailResult(String failResult) {
        try {
            LOGGER.info("Update segment status 'DEPLOY_FAILED'. segmentId = {}, vnId = {}",
                cfgObj4VNDeploy.getSegment().getId(), cfgObj4VNDeploy.getVn().getId());
            new SubnetSegmentDao().updateStatusById(cfgObj4VNDeploy.getSegment().getId(),
                StatusType.DEPLOY_FAILED, failResult);
        } catch (DataAccessException error) {
            LOGGER.info("Set segment result fail. segmentId = {}", cfgObj4VNDeploy.getSegment().getId());
        }
    }
}
