/*
 * Final step of the route monitor group delete flow. It takes the per-group delete response that
 * RouteMonitorGrpDeleteService stored in the task context under "delete_route_monitor_grp" and
 * returns it as a successful RPC result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * 删除业务结束
 */
public class RouteMonitorGrpDeleteFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The key must match the one written by RouteMonitorGrpDeleteService.process, otherwise
        // the result carries whatever the map holds for a missing key.
        RouteMinitorGrpDeleteRespDto routeMinitorGrpDeleteRespDto = (RouteMinitorGrpDeleteRespDto) GtMapUtil
            .getCtxMap(gid, this.getTaskServiceId()).get("delete_route_monitor_grp");
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(routeMinitorGrpDeleteRespDto).build());
    }
}
