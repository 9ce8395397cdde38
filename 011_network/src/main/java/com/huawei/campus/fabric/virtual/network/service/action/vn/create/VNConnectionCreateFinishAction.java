/*
 * Finishes the VN route connection creation workflow by handing the action's input, cast to
 * VNConnection, to the output judge as a successful RPC result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * <pre>
 * Description: 创建VN路由连接的完成动作
 * </pre>
 *
 */
public class VNConnectionCreateFinishAction extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success((VNConnection) getInput()).build());
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
