/*
 * Looks up the third-party auth config service from the Spring context on each run and asks it to
 * test connectivity. A DataAccessException is logged instead of rethrown, so the task ends
 * normally on the pool thread that runs it.
 */
package com.huawei.campus.ldap.service.task.cron;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.model.api.IThirdAuthConfigService;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class defines CheckConnectionTask.
 */
public class CheckConnectionTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckConnectionTask.class);

    @Override
    public void run() {
        LOGGER.info("Thread, startCronServiceTask.");
        IThirdAuthConfigService iThirdAuthConfig = SpringBeanFactory.getBean(IThirdAuthConfigService.class);
        try {
            iThirdAuthConfig.testConnectivity4Internal();
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException: {}", e);
        }
    }
}
