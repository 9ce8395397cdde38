/*
 * Supplies the flow rule for deleting a route policy by passing three step classes to
 * GtMapUtil.newSuccessFlowRule and returning the RuleEntity it builds.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDelRoutePolicyAocAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDelRoutePolicyDBAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDelRoutePolicyFinish;

/**
 * Define the flow of delete routing policy, atomic capabilities will be discharged
 *
 */
public class VnDelRoutePolicyRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The array holds the DB step, the AOC step and the finish step, in that order. That order
        // is the only sequencing information GtMapUtil gets, so rearranging entries rearranges the
        // delete flow it is given.
        Class[] classes = {VnDelRoutePolicyDBAction.class, VnDelRoutePolicyAocAction.class,
                VnDelRoutePolicyFinish.class};
        return GtMapUtil.newSuccessFlowRule(classes);
    }
}
