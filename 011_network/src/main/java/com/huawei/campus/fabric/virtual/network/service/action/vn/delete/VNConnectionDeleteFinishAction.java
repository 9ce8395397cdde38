/*
 * Ends the virtual-network workflow by reporting a successful RPC result to the output judge.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * VNC的FinishAction实现
 *
 */
public class VNConnectionDeleteFinishAction extends CommonFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge output) {
        // Always reports success with no value and no errors, whatever earlier steps returned.
        output.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
