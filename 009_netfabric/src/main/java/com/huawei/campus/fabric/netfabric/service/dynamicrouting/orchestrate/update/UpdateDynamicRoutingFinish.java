/*
 * Ends the dynamic-routing update task: it ties the finish step to the rule name
 * "UpdateVNStaticRoutesRule" and only logs when the RPC result arrives.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 处理返回
 */
public class UpdateDynamicRoutingFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateDynamicRoutingFinish.class);

    private static final long serialVersionUID = 1L;

    public UpdateDynamicRoutingFinish() {
        // The rule is set in the constructor, so every instance carries the same one.
        this.rule = "UpdateVNStaticRoutesRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        LOGGER.info("Successed");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
