/*
 * Finishes the virtual-network workflow. The delivered RPC result is always a plain success. After
 * a successful run, the device list stored in the workflow context is passed to
 * VNCommonUtil.updateDevRef with the gid, before the parent class completes the finish.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.common;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * Virtual Network Common Finish Action
 */
public class VirtualNetworkCommonFinishAction extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;
        // A BaseException from updateDevRef turns a successful outcome into a failure that carries
        // that exception. An empty device list skips the update, and a failed run reaches the
        // parent unchanged.
        if (tmpIsSucc) {
            try {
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

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
