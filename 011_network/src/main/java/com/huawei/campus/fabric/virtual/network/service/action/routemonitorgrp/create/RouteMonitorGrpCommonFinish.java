/*
 * Final step of the route monitor group flow; it returns the step input to the caller as a
 * successful RPC result, under the "virtual-network" component.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class RouteMonitorGrpCommonFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The input must be a `RouteMonitorGrpDto`, or the cast throws. The result is always built
        // as success.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success((RouteMonitorGrpDto) getInput()).build());
    }
}
