/*
 * Ends the tenant sync workflow through the shared logging finish action, reporting the
 * fabric-manager component and leaving no RPC delivery result in the OutputJudge.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.tenant;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

/**
 * 租户同步结束step
 *
 */
public class CloudTenantSyncFinish extends LogFinishAction {

    private static final long serialVersionUID = 1L;

    /**
     * <br>setDeliverRpcResult 不返回rpc下发结果，置为null
     *
     * @param outputJudge 包含工作流状态以及rpc下发结果
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(null);
    }

    /**
     * 组件名：fabric-manager
     *
     * @return 组件名
     */
    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
