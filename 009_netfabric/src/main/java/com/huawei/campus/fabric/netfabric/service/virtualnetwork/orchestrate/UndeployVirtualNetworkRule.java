/*
 * Declares the virtual-network removal rule as a success flow made of a database step, an AOC step
 * and a finish step.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.undeloy.UndeployVirtualNetworkAocAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.undeloy.UndeployVirtualNetworkDBAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.undeloy.UndeployVirtualNetworkyFinish;

public class UndeployVirtualNetworkRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The array lists the undeploy DB action, the AOC action and the finish action, and
        // GtMapUtil turns it into the rule.
        Class<?>[] classsArray =
                {UndeployVirtualNetworkDBAction.class, UndeployVirtualNetworkAocAction.class, UndeployVirtualNetworkyFinish.class};
        return GtMapUtil.newSuccessFlowRule(classsArray);
    }

}
