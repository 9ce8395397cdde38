/*
 * Reports the result of an external gateway update to the workflow. It reads the collection that
 * LogicInterfaceUpdateService stores under update_external_gateway_result for this gid and task,
 * and hands each ExternalGatewayDto to the output judge as a successful RPC result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import java.util.Collection;
import java.util.Iterator;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * 更新外部Gateway后finish动作.
 */
public class ExternalGatewayUpdateFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        Collection<ExternalGatewayDto> collection =
            GtMapUtil.getValue(super.getGid(), super.getTaskServiceId(), "update_external_gateway_result");
        Iterator<ExternalGatewayDto> iter = collection.iterator();
        // setDeliverRpcResult is called once per element, in the collection's iteration order.
        while (iter.hasNext()) {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success(iter.next()).build());
        }
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
