/*
 * Finishing step for the static route workflow: it sets the rule "DeployStaticRoutesRule", reports
 * "netfabric-cmpt" as its component, and its setDeliverRpcResult override only logs.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeployStaticRoutesFinish
 *
 */
public class DeployStaticRoutesFinish extends CommonFinishAction implements INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeployStaticRoutesFinish.class);
    private static final long serialVersionUID = 1L;

    // rule name
    public DeployStaticRoutesFinish() {
        super();
        // Assigned after super(), so this rule name replaces whatever the base constructor left in
        // rule.
        this.rule = "DeployStaticRoutesRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The OutputJudge argument is not used; this step only logs.
        LOGGER.info("No sfco");
    }

    /**
     * component name
     *
     * @return String
     */
    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
