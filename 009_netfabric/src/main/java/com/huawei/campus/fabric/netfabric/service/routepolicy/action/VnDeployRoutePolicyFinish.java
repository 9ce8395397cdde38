/*
 * Final step of the route-policy deployment flow: it binds to the rule DeployRoutePolicyRule and,
 * when the deliver result arrives, only logs success without reading the OutputJudge.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.action;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * deploy route policy finish
 *
 */
public class VnDeployRoutePolicyFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(VnDeployRoutePolicyFinish.class);

    private static final long serialVersionUID = 1L;

    /**
     * constructor
     */
    public VnDeployRoutePolicyFinish() {
        // Set in the constructor so the inherited rule field holds this flow's rule name from
        // creation on.
        rule = "DeployRoutePolicyRule";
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
