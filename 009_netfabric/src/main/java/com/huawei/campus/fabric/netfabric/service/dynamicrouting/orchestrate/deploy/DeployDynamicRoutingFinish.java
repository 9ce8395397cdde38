/*
 * Final action of the dynamic-routing deploy workflow: it sets the rule name for
 * CommonFinishAction and, when given the delivery result, only writes a log line.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态路由下发流程的结束动作
 */
public class DeployDynamicRoutingFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeployDynamicRoutingFinish.class);

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public DeployDynamicRoutingFinish() {
        // The inherited rule field is set in the constructor, so it holds its value before any
        // other method of this action runs.
        this.rule = "DeployVirtualNetworkRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The OutputJudge is not examined; the same fixed line is logged whatever it contains.
        LOGGER.info("Successed");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

}
