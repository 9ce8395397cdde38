package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.QueueResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.QueueResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TaskType;
import com.huawei.campus.fabric.virtual.network.service.task.vn.SecuAccDeployTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import lombok.SneakyThrows;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the default virtual network's security-access update one at a time per VN: the run that
 * finds none going executes, one more waits in the queue, and any further one is discarded
 * because the waiting run picks up its change as well. The bodies stand in static methods so that
 * the transaction aspect's closures can run them.
 */
public enum DefaultVNProcess {
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultVNProcess.class);

    /** A queue entry older than this no longer holds the VN (milliseconds). */
    private static final long QUEUE_TIMEOUT = 30 * 60 * 1000L;

    private static final long WAIT_INTERVAL = 1000L;

    /**
     * Enters a run for the VN into the queue and tells whether it executes now, waits, or is discarded.
     */
    @HWTransactional
    public TaskType createQueueRes(String queueId, VNEntity vn) throws BaseException {
        return createQueueRes_aroundBody0(this, queueId, vn, null);
    }

    @SneakyThrows
    static TaskType createQueueRes_aroundBody0(DefaultVNProcess process, String queueId, VNEntity vn,
        JoinPoint joinPoint) {
        QueueResDao dao = new QueueResDao();
        TaskType status = TaskType.EXECUTE;
        if (!CollectionUtil.isCollectionEmpty(dao.findQueuesInTime(vn.getId(), TaskType.EXECUTE, QUEUE_TIMEOUT))) {
            if (!CollectionUtil.isCollectionEmpty(dao.findQueuesInTime(vn.getId(), TaskType.QUEUE, QUEUE_TIMEOUT))) {
                LOGGER.info("Default vn task discarded, vnId = {}", vn.getId());
                return TaskType.DISCARD;
            }
            status = TaskType.QUEUE;
        }
        QueueResEntity entity = new QueueResEntity();
        entity.setId(queueId);
        entity.setVnId(vn.getId());
        entity.setTenantId(vn.getTenantId());
        entity.setFabricId(vn.getFabricId());
        entity.setStatus(status);
        entity.setCreateTime(System.currentTimeMillis());
        dao.insert(entity);
        return status;
    }

    /**
     * Removes the run from the queue and lets the run waiting for the same VN execute.
     */
    @HWTransactional
    public void deleteQueueRes(String queueId, VNEntity vn) throws BaseException {
        deleteQueueRes_aroundBody2(this, queueId, vn, null);
    }

    @SneakyThrows
    static void deleteQueueRes_aroundBody2(DefaultVNProcess process, String queueId, VNEntity vn,
        JoinPoint joinPoint) {
        QueueResDao dao = new QueueResDao();
        dao.deleteByIds(Collections.singletonList(queueId));
        List<QueueResEntity> waiting = dao.findQueuesInTime(vn.getId(), TaskType.QUEUE, QUEUE_TIMEOUT);
        if (!CollectionUtil.isCollectionEmpty(waiting)) {
            process.updateQueueRes(waiting.get(0).getId(), vn);
        }
    }

    /**
     * Lets a waiting run execute.
     */
    @HWTransactional
    public void updateQueueRes(String queueId, VNEntity vn) throws BaseException {
        updateQueueRes_aroundBody4(this, queueId, vn, null);
    }

    @SneakyThrows
    static void updateQueueRes_aroundBody4(DefaultVNProcess process, String queueId, VNEntity vn,
        JoinPoint joinPoint) {
        LOGGER.info("Default vn task {} executes, vnId = {}", queueId, vn.getId());
        new QueueResDao().updateQueue(queueId, TaskType.EXECUTE);
    }

    /**
     * Waits until the run may execute, deploys the default VN's security access again and leaves the queue.
     */
    public void execDefaultVNTask(String queueId, VNEntity vn) throws InterruptedException, BaseException {
        try {
            long deadline = System.currentTimeMillis() + QUEUE_TIMEOUT;
            while (!isExecuting(queueId, vn) && System.currentTimeMillis() < deadline) {
                Thread.sleep(WAIT_INTERVAL);
            }
            new SecuAccDeployTask(vn, new HashMap<>()).run();
        } finally {
            deleteQueueRes(queueId, vn);
        }
    }

    private boolean isExecuting(String queueId, VNEntity vn) throws BaseException {
        return new QueueResDao().findQueuesInTime(vn.getId(), TaskType.EXECUTE, QUEUE_TIMEOUT).stream()
            .anyMatch(entity -> queueId.equals(entity.getId()));
    }
}
