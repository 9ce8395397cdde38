/*
 * Triggers a single delayed certificate sync for all configured LDAP servers. start takes the
 * server DAO from the bean factory and gets a managed scheduled pool. It then schedules one task
 * that runs after DELAY_TIME minutes. The task loads every LDAP server and hands the list to
 * LdapHandleCertChangeUtil.dealCerSync. An empty list or a failure is only logged.
 */
package com.huawei.campus.ldap.service.task.runable;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.service.utils.LdapHandleCertChangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Schedules a delayed certificate synchronization for all LDAP servers.
 *
 */

public final class SnbcertsChangeLdapHandleThread {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnbcertsChangeLdapHandleThread.class);

    /**
     * The delay is in minutes because it is used with TimeUnit.MINUTES below, so the sync starts 3
     * minutes after start.
     */
    private static final int DELAY_TIME = 3;

    @Autowired
    private static ILdapServerDao iLdapServerDao;

    private SnbcertsChangeLdapHandleThread() {
    }

    public static void start() {
        // a static field is not autowired: the DAO is taken from the context
        iLdapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        // The pool is requested by group and name from ManagedExecutors on each call to start.
        ScheduledExecutorService scheduleExecutor = ManagedExecutors.getInstance().
                getScheduledThreadPool("ac_campus",
                        "SnbCertDmq_Ldap_Schedule_Handler");

        // The task runs once and does not repeat. Each further call to start schedules one more
        // delayed sync.
        scheduleExecutor.schedule(() -> {
            // This guards against the bean lookup in start returning null. Without it, getAll
            // would fail inside the pool thread.
            if (iLdapServerDao == null) {
                LOGGER.error("iLdapServerDao is null.");
                return;
            }

            List<LdapServerEntity> ldapServerList = null;
            try {
                ldapServerList = iLdapServerDao.getAll();
                // With no LDAP or AD configuration for any tenant, the sync is skipped entirely.
                if (CollectionUtil.isCollectionEmpty(ldapServerList)) {
                    LOGGER.error("Thread, There are not ad or ldap config for all tenant, don't handle");
                    return;
                }

                // Synchronize the certificates of all configured ldap servers.
                LdapHandleCertChangeUtil.dealCerSync(ldapServerList);
            } catch (DataAccessException | ValidatorException | BusinessException e) {
                // Data access, validation and business errors are logged and dropped, and the sync
                // is not retried.
                LOGGER.error("Has a exception: {}", e);
            }
        }, DELAY_TIME, TimeUnit.MINUTES);
    }
}
