/*
 * Runs SM-side reconciliation for the filtered full-sync messages. The mode is read once from
 * IAE_MODE into a static field shared by all instances, and work goes ahead only when the variable
 * is not "2". A message with a non-empty allTypes list or type "*" seeds the pending set with
 * every FULL_SYNC_TYPES entry missing from its allTypes; a specific-type message is parsed into
 * that set. Whenever the set is non-empty, each type is synced through SmSyncServiceUtil, then its
 * DAO rows are deleted and the set is cleared. Exceptions are logged and not rethrown.
 */
package com.huawei.campus.iaereconciliation.service;

import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.util.IaeReconciliationUtil;
import com.huawei.campus.iaereconciliation.util.SmSyncServiceUtil;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IaeReconciliationDmqListenerImpl
 *
 */
public class IaeReconciliationDmqListenerImpl implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(IaeReconciliationDmqListenerImpl.class);
    /**
     * Static, so only the first run reads the environment and later instances reuse the cached
     * value.
     */
    private static Boolean iaeMode;
    private final List<ScSyncProto.ScSendFullMessage> scFullSyncDmqMsgList;
    private final Set<String> endSaveFullSyncPolicy = new HashSet<>();

    /**
     * IaeReconciliationDmqListenerImpl
     *
     * @param msgList msgList
     */
    public IaeReconciliationDmqListenerImpl(List<ScSyncProto.ScSendFullMessage> msgList) {
        this.scFullSyncDmqMsgList = msgList;
    }

    private static void setIaeMode(boolean mode) {
        iaeMode = mode;
    }

    /**
     * run
     */
    @Override
    public void run() {
        try {
            if (null == iaeMode) {
                // If IAE_MODE is unset, it is treated as not "2", so iaeMode is set to false.
                setIaeMode("2".equals(System.getenv("IAE_MODE")));
                log.info("iae_mode is: {}", iaeMode);
            }
            // Unlike the business listener, this one stops when the mode is "2". An empty message
            // list also stops it, and both cases share this one error log.
            if (iaeMode || CollectionUtil.isCollectionEmpty(scFullSyncDmqMsgList)) {
                log.error("iae mode is remote, or consume iae full sync dmq is null.");
                return;
            }

            for (ScSyncProto.ScSendFullMessage scSendFullMessage : scFullSyncDmqMsgList) {
                log.info("iae full sync start, type: {}, size: {}", scSendFullMessage.getType(),
                        scSendFullMessage.getContentsCount());
                dealScSendMsgs(scSendFullMessage);
            }
            log.info("iae full sync end");
        } catch (Exception e) {
            log.error("iae full sync has an exception", e);
        }
    }

    private void dealScSendMsgs(ScSyncProto.ScSendFullMessage scSendFullMessage) throws BaseException {
        if (null == scSendFullMessage) {
            log.info("msg is empty!");
            return;
        }
        // A specific type is parsed only when allTypes is empty and the type is not "*"; any other
        // message goes to dealFirstMsg.
        if (0 >= scSendFullMessage.getAllTypesCount() && !"*".equals(scSendFullMessage.getType())) {
            if (IaeSyncConstants.FULL_SYNC_TYPES.contains(scSendFullMessage.getType())) {
                IaeReconciliationUtil.parsePolicyObject(scSendFullMessage, endSaveFullSyncPolicy);
            }
        } else {
            dealFirstMsg(scSendFullMessage);
        }

        if (!endSaveFullSyncPolicy.isEmpty()) {
            reconciliationSmProcess();
        }
    }

    /**
     * Example: if FULL_SYNC_TYPES holds A, B and C and allTypes lists A and C, only B is added, so
     * the types missing from allTypes get reconciled. A "*" message with an empty allTypes list
     * adds every full-sync type.
     */
    private void dealFirstMsg(ScSyncProto.ScSendFullMessage scSendFullMessage) {
        // 初始化对帐类型, 取scLog中不存在的type
        Set<String> scLogNotContains = IaeSyncConstants.FULL_SYNC_TYPES.stream()
                .filter(type -> !scSendFullMessage.getAllTypesList().contains(type)).collect(Collectors.toSet());
        // If every full-sync type is listed, nothing is added and the check in dealScSendMsgs
        // skips reconciliation.
        if (!CollectionUtil.isCollectionEmpty(scLogNotContains)) {
            endSaveFullSyncPolicy.addAll(scLogNotContains);
        }
        log.info("begin full sync IAE types:{}, scLogNotContains:{}", scSendFullMessage.getAllTypesList(),
                scLogNotContains);
    }

    // SM对帐流程
    private void reconciliationSmProcess() throws BaseException {
        // A BaseException from any type stops the loop and skips the delete and the clear; run
        // then logs it and abandons the rest of the message list.
        for (String type : endSaveFullSyncPolicy) {
            SmSyncServiceUtil.doFullSync(type);
        }
        IaeReconciliationDao.getInstance().deleteByTypes(endSaveFullSyncPolicy);
        endSaveFullSyncPolicy.clear();
    }
}
