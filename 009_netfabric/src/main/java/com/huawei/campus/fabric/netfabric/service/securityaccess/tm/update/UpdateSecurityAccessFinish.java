/*
 * Closes the update workflow. The constructor binds the step to UpdateSecurityAccessRule, and
 * setDeliverRpcResult only logs, leaving the OutputJudge untouched.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.update;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新接入点finish任务
 */
public class UpdateSecurityAccessFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateSecurityAccessFinish.class);

    private static final long serialVersionUID = 1L;

    public UpdateSecurityAccessFinish() {
        // rule is not declared in this class, so it comes from CommonFinishAction; it is set here
        // so that every instance carries the rule name from construction.
        rule = "UpdateSecurityAccessRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Nothing is written into outputJudge; the override exists only to replace the parent's
        // behaviour with a log line.
        LOGGER.info("No sfco");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
