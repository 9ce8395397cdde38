/*
 * Finish action that takes the String[] stored under "netserviceres_list" in the context map for
 * this gid and task service id and returns it as the workflow's successful RPC result; when the
 * key is missing, null is wrapped instead.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.Map;

/**
 * Function description：更新资源关联radius，portal信息finish
 */
public class ResUpdateRadiusOrPortalFinish extends LogFinishAction {

    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        Map<Object, Object> ctxMap = GtMapUtil.getCtxMap(gid, getTaskServiceId());
        // The cast expects a String[] under this key; any other stored type throws
        // ClassCastException.
        String[] res = (String[]) ctxMap.get("netserviceres_list");
        // The result is always built with success, so an empty or missing list does not turn into
        // a failed RPC result.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(res).build());
    }
}
