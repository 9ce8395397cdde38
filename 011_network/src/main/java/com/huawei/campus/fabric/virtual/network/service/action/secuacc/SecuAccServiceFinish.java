/*
 * Final step of the secure-access flow; it logs the OutputJudge and returns the step's own input
 * as a successful RPC result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.secuacc;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入服务结束
 */
public class SecuAccServiceFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccServiceFinish.class);

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        LOGGER.info("Finish to invoke security access service, OutputJudge = {}", outputJudge);
        // The result is the unchanged step input rather than anything produced by the earlier
        // steps.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(getInput()).build());
    }
}
