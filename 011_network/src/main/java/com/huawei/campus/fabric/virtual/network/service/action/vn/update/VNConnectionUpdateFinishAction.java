/*
 * Finishes a VN connection update by reporting the workflow input, cast to VNConnection, back as a
 * successful RPC result, and tags the step with the virtual-network component name.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * vn 连接更新 的finish action
 */
public class VNConnectionUpdateFinishAction extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    /**
     * 设置执行结果
     *
     * @param outputJudge outputJudge
     */
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The cast assumes the workflow input is a VNConnection; any other input type raises
        // ClassCastException before a result is set.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success((VNConnection)getInput()).build());
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
