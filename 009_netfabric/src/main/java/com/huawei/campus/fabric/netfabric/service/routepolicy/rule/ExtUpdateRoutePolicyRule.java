/*
 * Supplies the flow rule for updating a route policy by handing GtMapUtil.newSuccessFlowRule three
 * step classes and returning the RuleEntity it builds.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.ExtRoutePolicyAocAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.ExtRoutePolicyDBAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.ExtRoutePolicyFinish;

/**
 * Define the flow of update routing policy, atomic capabilities will be discharged
 *
 */
public class ExtUpdateRoutePolicyRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The steps are listed as DB action, then AOC action, then finish. The array order is the
        // only sequencing passed to GtMapUtil, so reordering it changes the flow it receives.
        Class classes[] = {ExtRoutePolicyDBAction.class, ExtRoutePolicyAocAction.class, ExtRoutePolicyFinish.class};
        return GtMapUtil.newSuccessFlowRule(classes);
    }
}
