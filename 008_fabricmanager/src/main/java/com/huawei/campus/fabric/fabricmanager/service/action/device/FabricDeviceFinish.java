/*
 * Closing step of the device synchronisation workflow: it keeps the inherited log-finish
 * behaviour, reports under the fabric-manager component and sets the deliver RPC result to null.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

/**
 * 底层设备同步结束
 */
public class FabricDeviceFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(null);
    }
}
