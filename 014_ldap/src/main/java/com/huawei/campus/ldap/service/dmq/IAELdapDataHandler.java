/*
 * Receives DMQ messages through IAEHandler.notify and hands those whose type starts with
 * IAE_TYPE_ACCOUNT_LDAP to an IAESyncLdapDataTask on a thread pool, so notify does not wait for
 * the sync. Other types are ignored, and 0 is returned either way.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.accountservice.common.dmq.handler.IAEHandler;
import com.huawei.campus.accountservice.common.dmq.model.IAEDmqMsg;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 DMQ消息处理
 */
public class IAELdapDataHandler implements IAEHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(IAELdapDataHandler.class);

    private static final int NUM_ONE = 1;

    /**
     * The field is volatile so that the fallback pool assigned inside the synchronized block is
     * visible to other threads; a null from the managed lookup triggers that fallback.
     */
    private volatile ExecutorService executor = ManagedExecutors.getInstance().getThreadPool(
            "ac_campus",
            "iae_data_consume_ldap_configuration_pools");

    @Override
    public int notify(IAEDmqMsg iaeDmqMsg) {
        LOGGER.info("start consumer dmq.");

        // 获取线程池失败时使用单线程的默认线程池
        if (null == executor) {
            LOGGER.error("executor is null, use default.");
            synchronized (IAELdapDataHandler.class) {
                // Checked again under the lock so that concurrent first calls create only one
                // single-thread pool.
                if (null == executor) {
                    executor = Executors.newFixedThreadPool(NUM_ONE);
                }
            }
        }

        if (!StringUtil.isStringEmpty(iaeDmqMsg.getType()) && iaeDmqMsg.getType()
                .startsWith("IAE_TYPE_ACCOUNT_LDAP")) {
            IAESyncLdapDataTask syncPageTask = new IAESyncLdapDataTask(iaeDmqMsg);
            executor.execute(syncPageTask);
        }

        return 0;
    }
}
