/*
 * Final action of the dynamic-routing removal workflow; it sets the rule name for
 * CommonFinishAction and, when given the delivery result, only logs a success line.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态路由删除流程的结束动作
 */
public class UndeployDynamicRoutingFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(UndeployDynamicRoutingFinish.class);

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public UndeployDynamicRoutingFinish() {
        // Sets the inherited rule field in the constructor, before any other method of this action
        // runs.
        this.rule = "UndeployVirtualNetworkRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The OutputJudge is ignored; a fixed message is logged whatever result it carries.
        LOGGER.info("Successed");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
