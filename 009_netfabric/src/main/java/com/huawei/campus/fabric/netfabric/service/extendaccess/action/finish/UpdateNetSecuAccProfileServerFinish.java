/*
 * Finish step for the profile-server update under "netfabric-cmpt"; setDeliverRpcResult leaves the
 * OutputJudge unchanged, so no RPC result is set here.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

/**
 * Update fabric layer finish sub rule. <br>
 */
public class UpdateNetSecuAccProfileServerFinish extends CommonFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // do not handle
    }
}
