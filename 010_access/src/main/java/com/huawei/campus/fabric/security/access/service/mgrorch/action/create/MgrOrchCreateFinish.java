/*
 * Finish node of the manager-layer create flow. Its success reply and its successful-run handling,
 * which updates the stack member references for the devices in the GT context, match the shared
 * finish step. It also overrides rollback to roll back the database for the transaction gid.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.create;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.controller.gtm.mgr.GlobalTransMgr;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理层创建路由结束节点
 *
 */
public class MgrOrchCreateFinish extends LogFinishAction {
    private static final long serialVersionUID = 8318149894572444080L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCreateFinish.class);

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        LOGGER.info("setDeliverRpcResult : success");
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
    }

    @Override
    protected String getComponentName() {
        LOGGER.debug("enter getComponentName.");
        return "security-access";
    }

    /**
     * Does not call the parent rollback; isSuccess and exception are only logged.
     */
    @Override
    protected void finishRollback(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        LOGGER.info("gid:{},rule:{},finish roll back,isSuccess:{},", gid, rule, isSuccess);
        try {
            // A failed database rollback is logged and not rethrown, so the rollback finish step
            // itself still completes.
            GlobalTransMgr.dbRollbackE(gid);
        } catch (BaseException e) {
            LOGGER.error("gid:{},rule:{},db roll back failed", gid, rule, e);
        }
    }

    @Override
    protected void finishRun(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        // Same flow as the shared finish step: a BaseException from the stack update turns success
        // into failure before delegating to the parent.
        boolean tmpIsSucc = isSuccess;
        Throwable tmpExce = exception;
        if (tmpIsSucc) {
            try {
                // A missing or empty device list skips the update.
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
}
