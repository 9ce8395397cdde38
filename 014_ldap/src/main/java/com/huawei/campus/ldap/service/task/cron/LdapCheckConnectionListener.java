/*
 * On each ten-minute notification from the account cron API, hands a new CheckConnectionTask to a
 * named managed thread pool, so the connectivity test runs off the notifying thread. If the pool
 * lookup returns null, it logs and skips that round.
 */
package com.huawei.campus.ldap.service.task.cron;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.cron.spi.api.AccountCronApi;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class defines LdapCheckConnectionListener.
 */
public class LdapCheckConnectionListener extends AccountCronApi {
    private static final Logger log = LoggerFactory.getLogger(LdapCheckConnectionListener.class);
    @Override
    public void tenMinNotify() {
        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool("ac_campus",
                "Ldap_CheckConnection");
        if (null == executorService) {
            log.error("executorService is null");
            return;
        }
        executorService.execute(new CheckConnectionTask());
    }
}
