/*
 * Finishing step for the security-access deployment workflow, built on CommonFinishAction. It
 * returns the SecurityAccess model kept in the GT context, under the same key as
 * SecuAccCommonFinish, as a successful RPC result. It reports the same component name. It does not
 * override finishRun, so no stack refresh happens here.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.common;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * 安全接入部署网管工作流运行结束GT空实现
 *
 */
public class SecuAccDeploymentFinish extends CommonFinishAction {
    /**
     * GT 框架要求定义的版本号
     */
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Nothing is delivered when the model is absent from the context.
        SecurityAccess model = (SecurityAccess) getGtCtxMap().get("secu_acc_orch_return_model");
        if (null != model) {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success(model).build());
        }
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
