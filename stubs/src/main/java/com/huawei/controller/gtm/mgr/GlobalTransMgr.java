// Stand-in for the global transaction manager: the phase each running transaction is in.
package com.huawei.controller.gtm.mgr;

import com.huawei.controller.gtm.entity.Status;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GlobalTransMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalTransMgr.class);

    private static final Map<String, Status> STATUS = new ConcurrentHashMap<>();

    private GlobalTransMgr() {
    }

    public static Status getStatus(String gid) {
        return gid == null ? null : STATUS.get(gid);
    }

    public static void setStatus(String gid, Status status) {
        if (status == null) {
            STATUS.remove(gid);
        } else {
            STATUS.put(gid, status);
        }
    }

    /**
     * The database writes of a transaction's DAOs are rolled back by DistributeTransactionUtil before the steps'
     * rollbacks (and so before the finish step that calls this), so there is nothing more to undo.
     */
    public static void dbRollbackE(String gid) throws BaseException {
        LOGGER.info("db rollback of {}", gid);
    }
}
