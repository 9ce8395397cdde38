/*
 * Rolls back a controller's unfinished distributed transactions. The shared instance queries the
 * GlobalTrans log for the gids of that controller's transactions that are not ended and have
 * status 0 or 1. It then asks the DTP server to roll back each one, logging failures instead of
 * throwing them.
 */
package com.huawei.campus.fabric.common.util.gt;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.common.util.log.impl.LogDao;
import com.huawei.campus.fabric.spi.util.InnerServiceFactoryWrapper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.dtp.server.client.api.DTPServer;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DT Transaction Mangeger.
 */
public class DTMangeger {
    private static final Logger log = LoggerFactory.getLogger(DTMangeger.class);

    private static final DTMangeger INSTANCE = new DTMangeger();

    /**
     * get instance.
     *
     * @return DTMangeger
     */
    public static DTMangeger getInstance() {
        return INSTANCE;
    }

    /**
     * rollback all transaction which status is wait or status is rollbacking.
     *
     * @param controllerName controller name
     */
    public void rollbackAfterRestart(String controllerName) {
        try {
            // A blank controller name leaves nothing to look up, so the method returns before the
            // database is queried.
            if (StringUtil.isTrimStrEmpty(controllerName)) {
                return;
            }
            LogDao dao = new LogDao();
            List<?> list = dao.find(
                "select gid from GlobalTrans where acid = ?0 and endflag = 'false' and (status = 0 or status = 1)",
                new Object[]{controllerName});
            log.info("All transaction to rollback of {} is {}", controllerName, list);
            if (CollectionUtil.isCollectionEmpty(list)) {
                return;
            }
            // The DTP client is fetched only when at least one transaction needs rolling back.
            DTPServer dtpServer = (DTPServer) InnerServiceFactoryWrapper.getRestfulApi(DTPServer.class);
            // Each row is the selected gid, cast to String; doRollback catches its own
            // ServiceException, so one failed rollback does not stop the rest.
            list.forEach(el -> doRollback(dtpServer, (String) el));
        } catch (ServiceException exe) {
            // A ServiceException from the lookup or from fetching the client ends the whole run
            // with only a log entry.
            log.error("Failed to rollback dt", exe);
        }
    }

    private void doRollback(DTPServer dtpServer, String gtId) {
        try {
            log.info("Begin to rollback transaction {}", gtId);
            dtpServer.rollbackTx(gtId);
        } catch (ServiceException el) {
            log.error("Failed to do rollback", el);
        }
    }
}
