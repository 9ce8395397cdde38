/*
 * Finishing step of a GT workflow for the security-access component. It hands the SecurityAccess
 * model stored in the shared GT context back as the RPC result. On success it first refreshes
 * stack member reference data for the related devices, then delegates to the LogFinishAction
 * finish logic. If that refresh throws a BaseException, the run is reported as failed with that
 * exception as the cause.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.common;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * GT空实现
 */
public class SecuAccCommonFinish extends LogFinishAction {
    /**
     * GT 框架要求定义的版本号
     */
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // When the context has no model under this key, no RPC result is set on the output judge.
        SecurityAccess model = (SecurityAccess) getGtCtxMap().get("secu_acc_orch_return_model");
        if (null != model) {
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success(model).build());
        }
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        // Local copies let a refresh failure override the outcome passed to the superclass without
        // reassigning the parameters.
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;
        if (tmpIsSucc) {
            try {
                // Reads the string array stored under this context key; an array that
                // CollectionUtil reports as empty skips the refresh.
                String[] devLst = (String[]) getGtCtxMap().get("fabricmanager_all_related_dev_list");
                if (!CollectionUtil.isArrayEmpty(devLst)) {
                    SpringBeanFactory.getBean(IFabricStackDeviceService.class)
                        .updateStackMemberRefInfo(Arrays.asList(devLst), gid);
                }
            } catch (BaseException ex) {
                // Only a BaseException from the refresh downgrades a successful run.
                tmpIsSucc = false;
                tmpExce = ex;
            }
        }
        // Always reached, with the status possibly downgraded by a refresh failure.
        super.finishRun(outputJudge, tmpIsSucc, tmpExce);
    }
}
