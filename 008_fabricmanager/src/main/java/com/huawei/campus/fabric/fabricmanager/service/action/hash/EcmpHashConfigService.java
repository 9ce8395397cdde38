/*
 * Runs a synchronous workflow step that logs its start, passes the current gid and task service id
 * to EcmpHashProcess.INSTANCE.createEcmpConfig, and then reports SUCCESS.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.hash;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.fabricmanager.service.process.EcmpHashProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ECMP HASH配置类
 *
 */
public class EcmpHashConfigService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * Step name handed to the CommonSyncAction constructor to identify this step.
     */
    private static final String STEP_NAME = "step-fabricmanager-process-ecmp-hash-config-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(EcmpHashConfigService.class);

    /**
     * 构造方法
     **/
    public EcmpHashConfigService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        LOGGER.info("EcmpHashConfigService begin.");
        EcmpHashProcess.INSTANCE.createEcmpConfig(getGid(), getTaskServiceId());
        // SUCCESS is returned as soon as createEcmpConfig returns, and a BaseException it throws
        // propagates instead of a token.
        return CommonRuleToken.SUCCESS;
    }

}
