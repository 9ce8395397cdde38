/*
 * Runs business-side reconciliation for a list of full-sync messages on an executor thread. run
 * goes on only when the IAE_MODE environment variable equals "2", then passes each message to
 * dealScSendMsgs. A message with an empty allTypes list and a specific type from FULL_SYNC_TYPES
 * is parsed into endSaveFullSyncPolicy. Whenever that set is non-empty, each collected type is
 * fully synced through ScUserManagerSyncService, then its DAO rows are deleted and the set is
 * cleared. Any exception is logged and not rethrown, so the executor thread keeps running.
 */
package com.huawei.campus.iaereconciliation.service;

import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.util.IaeReconciliationUtil;
import com.huawei.campus.proto.iae.sync.ScSyncProto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BusinessReconciliationDmqListenerImpl
 *
 */
public class BusinessReconciliationDmqListenerImpl implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BusinessReconciliationDmqListenerImpl.class);
    private final List<ScSyncProto.ScSendFullMessage> scSendFullMessageList;
    /**
     * Types collected by parsePolicyObject that are waiting to be reconciled; it is cleared after
     * each pass, so the next message starts from an empty set.
     */
    private final Set<String> endSaveFullSyncPolicy = new HashSet<>();
    /**
     * Boxed so that null means not yet read; since this field is per instance, each new listener
     * reads the environment on its first run.
     */
    private Boolean iaeMode;

    /**
     * BusinessReconciliationDmqListenerImpl
     *
     * @param scSendFullMessageList scSendFullMessageList
     */
    public BusinessReconciliationDmqListenerImpl(List<ScSyncProto.ScSendFullMessage> scSendFullMessageList) {
        this.scSendFullMessageList = scSendFullMessageList;
    }

    /**
     * run
     */
    @Override
    public void run() {
        log.info("[BusinessReconciliationDmqListenerImpl]start consume iae full sync dmq.");
        try {
            if (null == iaeMode) {
                // This listener works only when IAE_MODE is "2". If the variable is unset, it is
                // treated as not "2".
                iaeMode = "2".equals(System.getenv("IAE_MODE"));
            }
            if (!iaeMode) {
                log.info("not iae mode, return");
                return;
            }
            // An empty message list ends the run after the log, with no reconciliation.
            if (CollectionUtil.isCollectionEmpty(scSendFullMessageList)) {
                log.error("[BusinessReconciliationDmqListenerImpl] consume iae full sync dmq is null.");
                return;
            }

            for (ScSyncProto.ScSendFullMessage scSendFullMessage : scSendFullMessageList) {
                dealScSendMsgs(scSendFullMessage);
            }
            log.info("[BusinessReconciliationDmqListenerImpl]end consume iae sync dmq.");
        } catch (Exception e) {
            // 捕获并打印异常日志，避免抛出
            log.error("Save IaeReconciliationEntity has exception", e);
        }
    }

    private void dealScSendMsgs(ScSyncProto.ScSendFullMessage scSendFullMessage) throws BaseException {
        if (null == scSendFullMessage) {
            log.error("msg is null.");
            return;
        }
        // The specific-type path needs both an empty allTypes list and a type other than "*". A
        // message that lists all types or carries "*" is only logged and adds nothing to the set.
        if (0 >= scSendFullMessage.getAllTypesCount() && !"*".equals(scSendFullMessage.getType())) {
            // Types outside FULL_SYNC_TYPES are passed over without a log.
            if (IaeSyncConstants.FULL_SYNC_TYPES.contains(scSendFullMessage.getType())) {
                // 如果为其他类型，通过类型判断
                log.info("start process msg, type: {}", scSendFullMessage.getType());
                // 如果为最后一条，进行对帐
                IaeReconciliationUtil.parsePolicyObject(scSendFullMessage, endSaveFullSyncPolicy);
            }
        } else {
            log.info("all types: {}", scSendFullMessage.getAllTypesList());
        }

        // Checked after every message, so reconciliation runs as soon as a type is collected
        // rather than once at the end of the list.
        if (!endSaveFullSyncPolicy.isEmpty()) {
            reconciliationScProcess();
        }
    }

    // SC对帐流程
    private void reconciliationScProcess() throws BaseException {
        // Types run in HashSet order, which is unspecified. A BaseException from one type stops
        // the loop before the delete and the clear and reaches the catch in run.
        for (String type : endSaveFullSyncPolicy) {
            ScUserManagerSyncService.doFullSync(type);
        }
        // Rows for the collected types are deleted only after every doFullSync call in the loop
        // has returned.
        IaeReconciliationDao.getInstance().deleteByTypes(endSaveFullSyncPolicy);
        endSaveFullSyncPolicy.clear();
    }
}
