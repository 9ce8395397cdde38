/*
 * Takes full-sync messages from the business topic and queues reconciliation work on a shared
 * executor. notify accepts only ScSendFullMessage objects and wraps each in a one-element list for
 * processMsg. processMsg keeps the message only if its type is in FULL_SYNC_TYPES or is "*". In
 * that case it submits a new BusinessReconciliationDmqListenerImpl to the executor, and notify
 * then checks the executor's queue size.
 */
package com.huawei.campus.iaereconciliation.service;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.common.commonclient.mq.callback.IDmqCallBackApi;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.util.IaeReconciliationUtil;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BusinessReconciliationDmqConsumer
 *
 */
public class BusinessReconciliationDmqConsumer implements IDmqCallBackApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(BusinessReconciliationDmqConsumer.class);

    /**
     * Static and volatile, so every instance shares one executor and a fallback set in
     * checkIfExecutorIsNull is visible to other threads.
     */
    private static volatile ExecutorService executor = ManagedExecutors.getInstance()
            .getSingleThreadExecutor("ac_campus", "accountConsumerBusinessFullSync");

    @Override
    public boolean notify(Object msg) {

        if (msg instanceof ScSyncProto.ScSendFullMessage) {
            LOGGER.debug("receive msg, type: {}", ((ScSyncProto.ScSendFullMessage) msg).getType());
            processMsg(Collections.singletonList((ScSyncProto.ScSendFullMessage) msg));
            IaeReconciliationUtil.checkExecutorQueueSize(executor);
        }
        // Returns true for every call, including objects of another class that are ignored.
        return true;
    }

    private void processMsg(List<ScSyncProto.ScSendFullMessage> messageList) {
        List<ScSyncProto.ScSendFullMessage> filterMsg = messageList.stream().filter(
            message -> IaeSyncConstants.FULL_SYNC_TYPES.contains(message.getType()) || message.getType().equals("*"))
            .collect(Collectors.toList());
        checkIfExecutorIsNull();
        // Nothing is queued when the filter leaves no message, for example a type outside
        // FULL_SYNC_TYPES that is not "*".
        if (!CollectionUtil.isCollectionEmpty(filterMsg)) {
            // The listener gets the original list; since notify passes one message per call, this
            // is the same message that passed the filter.
            BusinessReconciliationDmqListenerImpl businessReconciliationDmqListener = new BusinessReconciliationDmqListenerImpl(
                messageList);
            executor.execute(businessReconciliationDmqListener);
        }
    }


    // 检查executor是否为空
    private void checkIfExecutorIsNull() {
        // Double-checked: the unlocked read skips the monitor in the usual case, and the second
        // read inside the block stops two threads from both creating a fallback pool.
        if (executor == null) {
            LOGGER.error("executor is null, use default");
            synchronized (IaeReconciliationDmqConsumer.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1);
                }
            }
        }
    }
}
