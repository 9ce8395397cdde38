/*
 * Finishing step of a workflow that reports plain success to the caller: it names its component
 * for the logging base class and fills the output judge with a successful RPC result.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.common;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class FabricCommonVoidFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    /**
     * 组件名称
     *
     * @return 组件名称
     */
    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    /**
     * 構造返回數據
     *
     * @param outputJudge 接口调用的结果消息体
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The result is built with no value, so the caller receives only a success status and no
        // body.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }
}
