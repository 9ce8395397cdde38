/*
 * Closes the external-gateway delete workflow for the virtual-network component by recording an
 * empty successful RPC result as the delivered outcome.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.delete;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class ExternalGatewayDeleteFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(final OutputJudge outputJudge) {
        // The result carries no payload, and success is the only outcome this step reports.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

}
