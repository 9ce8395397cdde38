/*
 * Spring component that, when the account cron API fires its twenty-two notification, submits a
 * SynResDetailTask to a named managed pool so the sync result cleanup runs asynchronously. A null
 * pool means nothing runs for that round, and the success log confirms only the submission, not
 * completion.
 */
package com.huawei.campus.ldap.service.task.cron;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.cron.spi.api.AccountCronApi;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * This class defines SynResDetailCleanCronApi.
 */
@Component
public class SynResDetailCleanCronApi extends AccountCronApi {
    private static final Logger log = LoggerFactory.getLogger(SynResDetailCleanCronApi.class);
    @Override
    public void twentyTwoNotify() {
        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool("ac_campus",
                "Ldap_SynResult_Detail_delete");
        if (executorService == null) {
            log.error("twentyTwoNotify failed.");
            return;
        }
        executorService.execute(new SynResDetailTask());
        log.info("SynResDetailCleanCronApi success.");
    }
}
