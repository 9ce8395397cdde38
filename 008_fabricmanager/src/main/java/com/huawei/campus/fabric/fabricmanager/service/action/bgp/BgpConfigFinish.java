/*
 * Finishing action for the BGP configuration rule: it sets the rule name to "BgpConfigRule" and
 * always stores a successful, empty RPC result as the deliver result, whatever the earlier steps
 * produced.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.bgp;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class BgpConfigFinish extends LogFinishAction {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;

    public BgpConfigFinish() {
        rule = "BgpConfigRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
