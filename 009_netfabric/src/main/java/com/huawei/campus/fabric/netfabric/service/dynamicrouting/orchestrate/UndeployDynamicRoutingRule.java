/*
 * Builds the success flow rule for removing dynamic routing configuration. In order, it runs the
 * undeploy database action, the undeploy device action, the same UpdateExtBgpRoutePolicyAction
 * that the deploy and update rules use, and then the undeploy finishing step.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy.UndeployDynamicRoutingAocAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy.UndeployDynamicRoutingDBAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy.UndeployDynamicRoutingFinish;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateExtBgpRoutePolicyAction;

public class UndeployDynamicRoutingRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The external BGP route policy update comes after both undeploy actions, in the same
        // position it holds in the deploy and update rules.
        return GtMapUtil.newSuccessFlowRule(UndeployDynamicRoutingDBAction.class,
                UndeployDynamicRoutingAocAction.class,
                UpdateExtBgpRoutePolicyAction.class,
                UndeployDynamicRoutingFinish.class);
    }
}
