/*
 * Builds the success flow rule for changing existing dynamic routing configuration. It passes
 * GtMapUtil.newSuccessFlowRule the update database action, the update device action, the shared
 * external BGP route policy update, and the update finishing step, in that order.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateDynamicRoutingAocAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateDynamicRoutingDBAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateDynamicRoutingFinish;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateExtBgpRoutePolicyAction;

public class UpdateDynamicRoutingRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This rule keeps the same four-step layout as the deploy and undeploy rules and only
        // swaps in the update-specific action classes.
        return GtMapUtil.newSuccessFlowRule(UpdateDynamicRoutingDBAction.class,
                UpdateDynamicRoutingAocAction.class,
                UpdateExtBgpRoutePolicyAction.class,
                UpdateDynamicRoutingFinish.class);
    }
}
