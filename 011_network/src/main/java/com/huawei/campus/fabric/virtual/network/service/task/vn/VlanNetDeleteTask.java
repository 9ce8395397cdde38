/*
 * Marks the segments of a VLAN-type virtual network as deleted; for an L3 VLAN network it first
 * runs a distributed delete transaction keyed by the last segment's VN id. run chooses the path by
 * network type, subDelete waits on the transaction and sends both outcomes to doAfter, and doAfter
 * writes DELETED or DELETE_FAILED to each given segment. A failed transaction is not thrown from
 * subDelete: it is stored as a status plus error info on the first segment.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.vlannet.VlanNetDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes the segments of a VLAN network and updates their status.
 */

public class VlanNetDeleteTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanNetDeleteTask.class);
    /**
     * VN whose network type selects between the transaction path and a plain status update.
     */
    private final VNEntity entity;
    /**
     * Segments whose status is written; doAfter streams this list without a null check, so it must
     * not be null once the guard in run passes.
     */
    private final List<SubnetSegmentEntity> segments;
    /**
     * Only its VN id is used, as the input of the delete transaction.
     */
    private final SubnetSegmentEntity lastSegment;

    public VlanNetDeleteTask(VNEntity entity, List<SubnetSegmentEntity> segments, SubnetSegmentEntity lastSegment) {
        this.entity = entity;
        this.segments = segments;
        this.lastSegment = lastSegment;
    }

    @Override
    public ITaskResult run() throws BaseException {
        // A missing last segment or VN, or a network type other than VLAN makes this a no-op with
        // an empty result.
        if (lastSegment == null || entity == null || !NetworkTypeUtil.isVlanNet(entity.getNetworkType())) {
            return new TaskResult();
        }
        // Only L3 VLAN needs the delete transaction; other VLAN types go straight to marking their
        // segments DELETED.
        if (NetworkType.L3_VLAN.equals(entity.getNetworkType())) {
            subDelete();
        } else {
            doAfter(StatusType.DELETED, null);
        }
        return new TaskResult();
    }

    private void subDelete() throws BaseException {
        try {
            LOGGER.info("Sub delete virtual network begin. vn = {}, segments = {}", entity.getId(), segments);
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                    null, null, VlanNetDeleteRule.class, lastSegment.getVirtualNetworkId());
            // An exception from the wait or an unsuccessful result counts as failure.
            RpcResult<Void> result = future.get();
            // A null result passes this check and counts as success, so the segments end up
            // DELETED.
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                        "vlan net delete result is not successful: " + result.getErrors()));
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Sub delete vlannet fail. {}", e);
            // The converted exception is stored, not rethrown, and the return keeps the DELETED
            // update below from overwriting DELETE_FAILED.
            doAfter(StatusType.DELETE_FAILED, CommonInfoCodeUtil.conversionToBaseException(e));
            return;
        }
        doAfter(StatusType.DELETED, null);
    }

    private void doAfter(StatusType statusType, BaseException e) throws BaseException {
        // An empty segment list gives no ids, and then no database write happens at all.
        List<String> ids = segments.stream().map(val -> val.getId()).collect(Collectors.toList());
        LOGGER.info("Update segments '{}', segmentId = {}.", statusType, ids);
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            // All ids get the new status first; on failure the first id alone also gets the error
            // info. Example: ids [a, b, c] after a failed transaction become DELETE_FAILED, and
            // only a carries the converted error detail.
            new SubnetSegmentDao().updateStatus(ids, "", statusType);
            if (e != null) {
                new SubnetSegmentDao().updateStatusById(ids.get(0), statusType,
                        CommonInfoCodeUtil.convertErrorInfo(e, null));
            }
        }
    }
}
