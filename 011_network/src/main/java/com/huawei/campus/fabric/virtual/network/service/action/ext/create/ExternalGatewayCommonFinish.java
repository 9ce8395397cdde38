/*
 * Finishes the external gateway workflow. It answers the caller with the gateway result stored in
 * the task's GT map and, on success, updates the device references listed in the task context
 * before handing off to the parent finish logic.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.create;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class ExternalGatewayCommonFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * Returns the first gateway stored under the shared result key, or a success with no value
     * when nothing was stored.
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        Collection<ExternalGatewayDto> result =
                GtMapUtil.getValue(gid, getTaskServiceId(), "update_external_gateway_result");
        if (CollectionUtil.isCollectionEmpty(result)) {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
        } else {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success(result.iterator().next()).build());
        }
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;
        // References are updated only after a successful run; a BaseException from the update
        // turns the outcome into a failure and is passed to the parent finish as the cause.
        if (tmpIsSucc) {
            try {
                // A null or empty device list means no reference update is done.
                String[] devLst = (String[]) getGtCtxMap().get("fabricmanager_all_related_dev_list");
                if (!CollectionUtil.isArrayEmpty(devLst)) {
                    VNCommonUtil.updateDevRef(devLst, gid);
                }
            } catch (BaseException e) {
                tmpIsSucc = false;
                tmpExce = e;
            }
        }
        super.finishRun(outputJudge, tmpIsSucc, tmpExce);
    }
}
