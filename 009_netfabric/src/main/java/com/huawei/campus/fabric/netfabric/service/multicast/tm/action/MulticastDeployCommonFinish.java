/*
 * Finishing step built on LogFinishAction that reports a successful RPC result with an empty list
 * and names its component.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.tm.action;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import java.util.ArrayList;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class MulticastDeployCommonFinish
        extends LogFinishAction
        implements INetFabricConstants {

    private static final long serialVersionUID = 1L;

    /**
     * Whatever the judge holds, its deliver result is replaced with a success carrying a new empty
     * ArrayList.
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge judge) {
        judge.setDeliverRpcResult(RpcResultBuilder.success(new ArrayList<>()).build());
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

}
