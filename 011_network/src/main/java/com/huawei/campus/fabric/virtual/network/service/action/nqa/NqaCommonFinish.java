/*
 * Last step of the NQA operations: it finishes through LogFinishAction and hands the step input
 * back to the caller as a successful RPC result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * nqa相关操作后返回给用户
 *
 */
public class NqaCommonFinish extends LogFinishAction {

    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The cast assumes the workflow input is an NqaDto, and any other type throws
        // ClassCastException here.
        outputJudge.setDeliverRpcResult(RpcResultBuilder
            .<NqaDto>success((NqaDto) getInput()).build());
    }
}
