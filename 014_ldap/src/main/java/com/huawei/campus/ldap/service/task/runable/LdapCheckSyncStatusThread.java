/*
 * Background repair loop for one node. Every 30 seconds it looks up the LDAP sync status rows
 * recorded for this node's IP, read from HOSTING_SERVER_IP, that carry status 2. It passes each
 * row's server id to ProcessSyncStatusUtil.updateSchedulerStatusToEnable with that same status.
 * The loop stops when no rows are found, after one repair pass, on interrupt, or once the pass
 * count exceeds MAX_TRY_TIME. A DataAccessException is logged and counted as a pass, so the query
 * runs again at the next wake-up. A null DAO bean skips to the next wake-up without counting the
 * pass.
 */
package com.huawei.campus.ldap.service.task.runable;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeStatusDao;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap线程/同步任务状态检查
 *
 *
 */
public class LdapCheckSyncStatusThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(LdapCheckSyncStatusThread.class);

    private final static int MAX_TRY_TIME = 10;

    /**
     * Used both as the status filter in the query and as the status argument to
     * updateSchedulerStatusToEnable.
     */
    private static final int SYNCHRONIZING = 2;

    @Override
    public void run() {
        // 获取本节点IP
        String localAddress = System.getenv("HOSTING_SERVER_IP");
        // Only incremented at the bottom of the loop, so the continue on a null DAO does not
        // advance it.
        int count = 0;
        while (true) {
            try {
                // The sleep comes before the first query, so the first check happens 30 seconds
                // after the thread starts.
                Thread.sleep(30 * 1000);
                // count grows once per completed pass, including passes ending in a caught
                // DataAccessException. It reaches 11 on the 12th wake-up, about 6 minutes in, and that pass
                // exits.
                if (count > MAX_TRY_TIME) {
                    log.warn("try time is over max value,count:{}", count);
                    break;
                }
                ILdapSynchronizeStatusDao ldapSyncStatusDao =
                    BeanFactory.getBean(ILdapSynchronizeStatusDao.class);
                if (ldapSyncStatusDao == null) {
                    log.warn("get ldapSynchronizeStatusDao service error");
                    continue;
                }
                List<LdapSynchronizeStatusEntity> ldapSyncList =
                    ldapSyncStatusDao.findByNodeIdAndStatus(localAddress, SYNCHRONIZING);
                // No rows for this node means there is nothing to repair, so the thread ends at
                // once.
                if (CollectionUtil.isCollectionEmpty(ldapSyncList)) {
                    log.info("The node does not have invalid ldap task.");
                    break;
                } else {
                    // updateSyncTaskStatus always returns true, so any non-empty list ends the
                    // loop after a single pass.
                    if (updateSyncTaskStatus(ldapSyncList)) {
                        log.info("finish repair ldap synchronize task finish,taskInfo:{}", ldapSyncList);
                        break;
                    }
                }
            } catch (InterruptedException e) {
                log.error("thread sleep exception", e);
                // Restores the interrupt flag that the sleep cleared, so the pool running this
                // thread can still see it.
                Thread.currentThread().interrupt();
                break;
            } catch (DataAccessException e) {
                // Swallowed so the loop keeps going; the count still grows below, which bounds
                // these retries.
                log.error("get data exception", e);
            }
            count += 1;
        }
    }

    /**
     * Calls updateSchedulerStatusToEnable for each entity in list order. A DataAccessException
     * from any call propagates to run(), so the later entries are only handled on a later pass,
     * which queries again.
     */
    private boolean updateSyncTaskStatus(List<LdapSynchronizeStatusEntity> ldapSyncList) throws DataAccessException {
        for (LdapSynchronizeStatusEntity ldapSync : ldapSyncList) {
            ProcessSyncStatusUtil.updateSchedulerStatusToEnable(ldapSync.getLdapServerId(), SYNCHRONIZING);
        }
        return true;
    }
}
