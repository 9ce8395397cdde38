/*
 * Finishing action that always sets the delivered RPC result to a success with no payload,
 * whatever happened before, and reports virtual-network as its component.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * UpdateVirtualMulticastFinish
*/
public class UpdateVirtualMulticastFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
