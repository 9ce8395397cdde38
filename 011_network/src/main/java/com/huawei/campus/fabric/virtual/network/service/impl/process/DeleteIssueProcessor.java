package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.util.TransactionTaskUtil;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicNetworkSubDeleteTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicSubnetDeleteTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VlanNetDeleteTask;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除VN流程中对应下发模块，根据输入参数，下发VN删除信息
 *
 */
public class DeleteIssueProcessor extends AbstractDeployProcessor {
    private static final Logger log = LoggerFactory.getLogger(DeleteIssueProcessor.class);

    /**
     * Constructor
     *
     * @param gid       Gid
     * @param collector Collector
     */
    public DeleteIssueProcessor(String gid, AbstractIssueCollector collector) {
        super(gid, collector);
    }

    @Override
    public void deploy() throws BaseException {
        VNEntity entity = collector.getVn();
        List<SubnetSegmentEntity> segments = collector.getSegments();
        delete(gid, entity, segments);
    }

    /**
     * 处理删除VN子网段下发
     *
     * @param gid       Gid
     * @param entity    DB Virtual NetWork Entity
     * @param segments  List of DB Subnet Segment Entity
     * @throws BaseException e
     */
    protected void delete(String gid, VNEntity entity, List<SubnetSegmentEntity> segments)
        throws BaseException{
        log.info("Begin to process delete issue. gid = {}, vnId = {}, segments = {}",
            gid, entity, segments);

        // A null or empty list submits no transaction, so even the VN itself is not deleted here.
        if (CollectionUtil.isCollectionEmpty(segments)) {
            log.info("No need to delete for no segment. ");
            return;
        }

        // 最后一个子网段单独取出，其他子网段的逻辑子网并行删除后，再删除最后一个子网段的逻辑网络
        SubnetSegmentEntity lastSegment = segments.get(segments.size() - 1);
        // This removes the last element from the caller's list, which is the same list the
        // collector holds. The list must be mutable, since a fixed-size list throws
        // UnsupportedOperationException here. Without the VN (only some of its segments are
        // deleted) the last segment stays, so its logical subnet is deleted like the others.
        if (null != entity) {
            segments.remove(segments.size() - 1);
        }
        try {
            // 创建主事务
            ITransaction<Void> reissueTransaction = TransactionFactory.INSTANCE.newTransaction("");

            // 创建vlanNet任务
            TransactionTaskUtil.INSTANCE.addTask(reissueTransaction.getTransactionId(), null,
                    new VlanNetDeleteTask(entity, segments, lastSegment));

            // 添加逻辑子网删除任务
            parallDelete(reissueTransaction.getTransactionId(), entity, segments);

            // The logical network is deleted through the last segment's id. This task is added
            // after the VLAN task and the per-subnet tasks.
            TransactionTaskUtil.INSTANCE.addTask(reissueTransaction.getTransactionId(), null, new LogicNetworkSubDeleteTask(entity, lastSegment.getId()));

            // The call blocks until the transaction finishes. Interruption or task failure is
            // logged and rethrown, so the caller sees the failure.
            reissueTransaction.submit(ITransactionTask.TaskType.SUB).get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("Delete logic network failed.", e);
            throw new IllegalStateException("Delete logic network failed.", e);
        }
    }


    /**
     * VLAN networks get no per-subnet logical deletes. Only the VLAN task and the logical network
     * task run for them. A null VN (only some segments deleted) gets them for every segment.
     */
    private void parallDelete(String transactionId, VNEntity entity, List<SubnetSegmentEntity> segments) {
        if (null != entity && NetworkTypeUtil.isVlanNet(entity.getNetworkType())) {
            return;
        }

        log.info("Parall process subnets begin. TransactionId = {}, Segments = {}", transactionId, segments);

        // 获取事务，添加所有逻辑子网的删除任务
        ITransaction<Void> deleteTransaction = TransactionFactory.INSTANCE.getTransaction(transactionId);

        // With the VN the last segment is already removed, so with a single segment this loop adds
        // nothing.
        for (SubnetSegmentEntity segment : segments) {
            TransactionTaskUtil.INSTANCE.addTask(deleteTransaction.getTransactionId(), null,
                    new LogicSubnetDeleteTask(segment));
        }
    }
}
