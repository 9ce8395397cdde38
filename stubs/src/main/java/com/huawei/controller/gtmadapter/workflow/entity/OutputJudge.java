// Stand-in for the transaction engine's holder of the result handed back to the caller of a transaction.
package com.huawei.controller.gtmadapter.workflow.entity;

import org.opendaylight.yangtools.yang.common.RpcResult;

public class OutputJudge {
    private RpcResult<?> deliverRpcResult;

    public RpcResult<?> getDeliverRpcResult() {
        return deliverRpcResult;
    }

    public void setDeliverRpcResult(RpcResult<?> deliverRpcResult) {
        this.deliverRpcResult = deliverRpcResult;
    }
}
