/*
 * Finishes the create step of the net security access workflow for the "netfabric-cmpt" component;
 * unlike the query finish, it puts no RPC result on the OutputJudge.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create scene security service layer fabric layer finish sub rule. <br>
 */
public class CreateNetSecurityAccessFinish extends CommonFinishAction {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateNetSecurityAccessFinish.class);

    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Only logs success; the outputJudge is left untouched.
        LOGGER.info("Succeeded");
    }
}
