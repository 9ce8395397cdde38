/*
 * Deletes the logic network of a VN as a transaction task, driven by the segment whose id is
 * passed as segmentId. run first reads the VN's segments in DELETING or DELETE_FAILED status and
 * goes on only if no other segment is in either state; otherwise it marks segments DELETE_FAILED
 * and stops. Deletion runs LogicNetworkDeleteMultiRule through a distributed transaction, with up
 * to three attempts. A security access deploy is then sent for the VN. The outcome is written to
 * the segment's status and to the VN's security access records rather than to the returned
 * TaskResult.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.process.secuacc.SecuAccDeployProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicNetworkDeleteMultiRule;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicNetworkSubDeleteTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final Logger log = LoggerFactory.getLogger(LogicNetworkSubDeleteTask.class);
    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on deletion attempts in subDelete.
     */
    private static final int MAX_RETRY_TIME = 3;

    private final VNEntity vnEntity;
    /**
     * Id of the segment whose deletion triggers this task; it is compared against every segment
     * read in needDeleteLogicNetwork, so it must be non-null whenever that query returns rows.
     */
    private final String segmentId;

    public LogicNetworkSubDeleteTask(VNEntity vnEntity, String segmentId) {
        this.vnEntity = vnEntity;
        this.segmentId = segmentId;
    }

    @Override
    public ITaskResult run() throws BaseException {
        // When the precheck returns false it has already written any needed DELETE_FAILED statuses
        // itself, so nothing more is done here.
        if (!needDeleteLogicNetwork()) {
            log.info("No need to sub delete virtual network.");
            return new TaskResult();
        }

        return subDelete();
    }

    private ITaskResult subDelete() throws BaseException {
        try {
            log.info("Sub delete virtual network begin. vn = {}, last segment = {}", vnEntity, segmentId);

            // Starts as "" so that, if the loop never records an error, the emptiness check after
            // the loop treats the run as successful.
            String lastSegResult = "";
            // Up to MAX_RETRY_TIME (3) attempts, stopping at the first empty result or when the thread
            // is interrupted. lastSegResult keeps the error code of the latest failed attempt.
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                lastSegResult = logicNetworkDeleteMultiTask();
                if (StringUtil.isStringEmpty(lastSegResult) || Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
            // A non-empty value is the error code from the last failed attempt. Example: attempt 1
            // returns code A, the thread is interrupted during attempt 2, which returns code B, so
            // B is stored and the security access deploy is skipped.
            if (StringUtil.isNotEmpty(lastSegResult)) {
                setFailResult(lastSegResult);
                return new TaskResult();
            }

            // Reached only after the network delete succeeded. The returned list holds error
            // strings, and an empty or missing list means the deploy succeeded.
            List<String> deployResults = SecuAccDeployProcess.INSTANCE.sendSecuAccDeploy(vnEntity,
                    true, false, null);
            if (CollectionUtil.isCollectionEmpty(deployResults)) {
                setSuccessResult();
            } else {
                // Only the first error string is stored as the segment's failure reason.
                setFailResult(deployResults.get(0));
            }
        } catch (InterruptedException e) {
            // Only sendSecuAccDeploy can raise this here, because logicNetworkDeleteMultiTask
            // catches its own InterruptedException.
            BaseException b = CommonInfoCodeUtil.conversionToBaseException(e);
            setFailResult(b);
        }

        return new TaskResult();
    }

    private String logicNetworkDeleteMultiTask() {
        try {
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, LogicNetworkDeleteMultiRule.class, vnEntity);
            // Both an exception from get() and an unsuccessful RpcResult count as failure.
            RpcResult<Void> result = future.get();
            // A null RpcResult passes as success. Only a non-null, unsuccessful result is turned
            // into an ExecutionException, so it shares the error-code path below.
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException("Logic network delete failed. errors = " + result.getErrors(), null);
            }
            // Null signals success to the retry loop in subDelete.
            return null;
        } catch (InterruptedException | ExecutionException e) {
            // Restores the interrupt flag that the exception cleared, so the loop in subDelete
            // sees isInterrupted() and stops retrying.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Returns the error code of the converted exception, which subDelete stores as the
            // segment's failure reason.
            BaseException b = CommonInfoCodeUtil.conversionToBaseException(e);
            return b.getErrorCode();
        }
    }

    /**
     * Decides whether this segment may delete the logic network, and writes DELETE_FAILED statuses
     * itself whenever the answer is no. Returns false for a null VN and when the segment query
     * fails.
     */
    private boolean needDeleteLogicNetwork() {
        if (null == vnEntity) {
            log.info("No need to sub delete virtual network.");
            return false;
        }

        try {
            // Only segments in these two states can block the delete, so the query is limited to
            // them.
            List<StatusType> statusList = new ArrayList<>();
            statusList.add(StatusType.DELETE_FAILED);
            statusList.add(StatusType.DELETING);
            SubnetSegmentDao segmentDao = new SubnetSegmentDao();
            List<SubnetSegmentEntity> segments = segmentDao.findByStatus(vnEntity.getId(), statusList);
            List<String> otherDeletingSegments = new ArrayList<>();
            Set<String> otherDeleteFailedSegments = new HashSet<>();
            // Two separate checks are used because one segment is either DELETING or
            // DELETE_FAILED. The segment with id segmentId is never counted as "other".
            for (SubnetSegmentEntity entity : segments) {
                if (!segmentId.equals(entity.getId()) && StatusType.DELETING.equals(entity.getStatus())) {
                    otherDeletingSegments.add(entity.getId());
                }
                if (!segmentId.equals(entity.getId()) && StatusType.DELETE_FAILED.equals(entity.getStatus())) {
                    otherDeleteFailedSegments.add(entity.getId());
                }
            }

            // Another segment still DELETING means deletions are running in the wrong order.
            // Example: own segment A plus other segments B (DELETING) and C (DELETE_FAILED) gives
            // otherDeletingSegments [B]; A is appended, and both B and A become DELETE_FAILED with
            // reason "error delete order.", while C is left as it is.
            if (!CollectionUtil.isCollectionEmpty(otherDeletingSegments)) {
                log.error("There are other 'DELETING' segments when logic network deleting. vn = {}", vnEntity);
                otherDeletingSegments.add(segmentId);
                segmentDao.updateStatus(otherDeletingSegments, "error delete order.", StatusType.DELETE_FAILED);
                return false;
            }

            // No other segment is DELETING or DELETE_FAILED, so the logic network can be deleted.
            if (CollectionUtil.isCollectionEmpty(otherDeleteFailedSegments)) {
                return true;
            }

            log.error("There are other 'DELETE_FAILED' segments, need to update last segment and vn status. vn = {}",
                    vnEntity);
            // Other segments already failed, so only this segment is marked DELETE_FAILED and the
            // network delete is skipped.
            segmentDao.updateStatusById(segmentId, StatusType.DELETE_FAILED, "other segments failed.");
            return false;
        } catch (DataAccessException e) {
            // A database error is treated as "do not delete", and no status is changed.
            log.warn("Check last segment need delete fail. segmentId = {}", segmentId);
            return false;
        }
    }

    /**
     * Marks the segment DELETED with an empty reason, then removes the VN's security access
     * records. Both steps share one try, so if the status update throws, the records are kept.
     */
    private void setSuccessResult() {
        try {
            log.info("Update last segment status 'DELETED'. segmentId = {}", segmentId);
            List<String> ids = new ArrayList<>();
            ids.add(segmentId);
            new SubnetSegmentDao().updateStatus(ids, "", StatusType.DELETED);
            ISecuAccOrchService iSecuAccOrchService =
                    SpringBeanFactory.getBean(ISecuAccOrchService.class);
            iSecuAccOrchService.deleteSecuAccByVNId(vnEntity.getId());

        } catch (BaseException e) {
            log.warn("Set last segment result fail. segmentId = {}", segmentId);
        }
    }

    /**
     * Used when the security access deploy is interrupted. It stores the converted exception's
     * error code as the segment's DELETE_FAILED reason and marks the VN's port status Failed;
     * errors from either update are only logged.
     */
    private void setFailResult(BaseException ex) {
        try {
            log.info("Update last segment status 'DELETE_FAILED'. segmentId = {}", segmentId);
            new SubnetSegmentDao().updateStatusById(segmentId, StatusType.DELETE_FAILED, ex.getErrorCode());
            ISecuAccOrchService iSecuAccOrchService =
                    SpringBeanFactory.getBean(ISecuAccOrchService.class);
            iSecuAccOrchService.updatePortStatusByVNId(vnEntity.getId(), DeployStatus.Failed, "");
        } catch (BaseException e) {
            log.warn("Set last segment result fail. segmentId = {}", segmentId);
        }
    }

    /**
     * Same updates as the BaseException overload, but the reason is an error code or error string
     * that the caller has already extracted.
     */
    private void setFailResult(String  ex) {
        try {
            log.info("Update last segment status 'DELETE_FAILED'. segmentId = {}, exception {}", segmentId, ex);
            new SubnetSegmentDao().updateStatusById(segmentId, StatusType.DELETE_FAILED, ex);
            ISecuAccOrchService iSecuAccOrchService =
                    SpringBeanFactory.getBean(ISecuAccOrchService.class);
            iSecuAccOrchService.updatePortStatusByVNId(vnEntity.getId(), DeployStatus.Failed, "");
        } catch (BaseException e) {
            log.warn("Set last segment result fail. segmentId = {}", segmentId);
        }
    }
}
