/*
 * Supplies the flow rule for deploying a route policy by passing three step classes to
 * GtMapUtil.newSuccessFlowRule and returning the resulting RuleEntity.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDeployRoutePolicyAocAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDeployRoutePolicyDBAction;
import com.huawei.campus.fabric.netfabric.service.routepolicy.action.VnDeployRoutePolicyFinish;

/**
 * Define the flow of deploy routing policy, atomic capabilities will be discharged
 *
 */
public class VnDeployRoutePolicyRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The order is the DB action, then the AOC action, then the finish action. The array is
        // the only input to GtMapUtil, so its order is the only step ordering the deploy flow is
        // handed.
        Class[] classes = {VnDeployRoutePolicyDBAction.class, VnDeployRoutePolicyAocAction.class,
                VnDeployRoutePolicyFinish.class};
        return GtMapUtil.newSuccessFlowRule(classes);
    }
}
