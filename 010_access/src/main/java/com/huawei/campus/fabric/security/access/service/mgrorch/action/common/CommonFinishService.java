/*
 * Shared GT finish step for the manager-layer create, delete and modify flows. On a successful run
 * it reads the related device list from the GT context and updates the stack member references for
 * those devices. It then hands the outcome, possibly turned into a failure, to
 * LogFinishAction.finishRun.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.common;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

/**
 * 管理层接口的创建、删除和修改的GT结束共用类
 *
 */
public class CommonFinishService extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    // rpc的回复
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The RPC reply is always built as success; the real outcome travels through finishRun.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        // Local copies let a BaseException from the stack update turn a successful run into a
        // failure, with that exception passed to super.
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;
        if (tmpIsSucc) {
            try {
                // The context value is cast to String[]; a null or empty array skips the update
                // and leaves the outcome unchanged.
                String[] devLst = (String[]) getGtCtxMap().get("fabricmanager_all_related_dev_list");
                if (!CollectionUtil.isArrayEmpty(devLst)) {
                    // 维护适配层单板信息和逻辑设备的关系
                    SpringBeanFactory.getBean(IFabricStackDeviceService.class)
                            .updateStackMemberRefInfo(Arrays.asList(devLst), gid);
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
        return "security-access";
    }
}
