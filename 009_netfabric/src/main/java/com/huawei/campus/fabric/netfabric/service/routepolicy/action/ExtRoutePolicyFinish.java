/*
 * Finish step of the external route policy update flow. It binds itself to the rule id
 * "ExtUpdateRoutePolicyRule", only logs when the RPC result is delivered, and names the same
 * component as ExtRoutePolicyAocAction.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户修改外部子网
 *
 */
public class ExtRoutePolicyFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExtRoutePolicyFinish.class);

    private static final long serialVersionUID = 1L;

    public ExtRoutePolicyFinish() {
        // 对于Rule来说，本质上就是它的id
        this.rule = "ExtUpdateRoutePolicyRule";
    }

    /**
     * 获取推送rpc结果
     *
     * @param judge 结果判定结构
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge judge) {
        // The judge argument is not read; the message is logged without inspecting the result.
        LOGGER.info("Successed");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
