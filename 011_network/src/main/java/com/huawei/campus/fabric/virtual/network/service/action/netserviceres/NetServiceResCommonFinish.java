/*
 * Finish step for network service resource flows. It reports the NetServiceResDto input as the
 * successful RPC result. On a successful run it also updates device references from the shared
 * context before passing the possibly changed outcome to LogFinishAction.finishRun.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * NetServiceResCommonFinish
 * 网络服务资源通用Finish节点
 *
 */
public class NetServiceResCommonFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The cast requires the step input to be a NetServiceResDto; the same DTO object is
        // returned to the caller as the successful result.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success((NetServiceResDto) getInput()).build());
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        // Local copies let a successful run be turned into a failure below without reassigning the
        // method parameters.
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;

        if (tmpIsSucc) {
            try {
                // The device id list is read from the shared context map under this key; a null or
                // empty array skips the reference update.
                String[] devLst = (String[]) getGtCtxMap().get("fabricmanager_all_related_dev_list");
                if (!CollectionUtil.isArrayEmpty(devLst)) {
                    // References are updated only on success, so a run that already failed leaves
                    // them untouched.
                    VNCommonUtil.updateDevRef(devLst, gid);
                }
            } catch (BaseException e) {
                // A failed reference update turns a successful run into a failure that carries
                // this exception.
                tmpIsSucc = false;
                tmpExce = e;
            }
        }

        // The parent receives the final outcome in every case, whether the update ran, was skipped
        // or failed.
        super.finishRun(outputJudge, tmpIsSucc, tmpExce);
    }
}
