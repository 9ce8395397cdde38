/*
 * Hands a security access deployment off to a managed thread pool, so the caller returns before
 * the network configuration runs. After a null check it looks up the named pool and submits a
 * MgrSecurityAccessDepolyTask built from the model, the device ids and the old profile map. If no
 * pool is available, no task is queued and the model's deployment status is written as Failed with
 * an internal error code instead.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.task.MgrSecurityAccessDepolyTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asynchronous network delivery security access
 */
public enum SecuAccAsyncNetConfigProcess {


    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccAsyncNetConfigProcess.class);

    /**
     * Call the asynchronous delivery security access interface
     *
     * @param createSecuAccModel        secuturity info
     * @param accessDevIds              devId set
     * @param oldSsidAuthenProfile manage device id and old ssidAuthenProfile map
     * @throws BaseException BaseException
     */
    public void asyncConfigSecuAccNetConfig(CreateSecuAccModel createSecuAccModel, Set<String> accessDevIds,
            Map<String, String> oldSsidAuthenProfile) throws BaseException {
        // 没有数据立即返回
        if (null == createSecuAccModel) {
            // A null model is ignored: no task is queued and no deploy status is written.
            return;
        }

        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool("securityaccess",
                "securityaccessnetconfig");
        if (null == executorService) {
            LOGGER.error("Fail to get executorService");
            // No task will run in this case, so the failure has to be recorded here. Otherwise the
            // caller is not told that the deployment never started.
            SecuAccUpdateProcess.INSTANCE.updateDeployStatus(createSecuAccModel, null, "Failed",
                    "publicinfocode.internal.err.0x00c80018");
            return;
        }

        // execute returns at once, so errors raised inside the task never reach this method or its
        // caller.
        executorService.execute(new MgrSecurityAccessDepolyTask(createSecuAccModel, accessDevIds,
                oldSsidAuthenProfile));
    }
}
