/*
 * Defines the flow rule for deploying load balance: a success flow built by GtMapUtil that lists
 * DeployLoadBalanceAction and DeployLoadBalanceFinish.
 */
package com.huawei.campus.fabric.netfabric.service.loadbalance.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.loadbalance.action.DeployLoadBalanceAction;
import com.huawei.campus.fabric.netfabric.service.loadbalance.action.DeployLoadBalanceFinish;

public class DeployLoadBalanceRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Both entries are class objects, not instances, handed over in this array order.
        return GtMapUtil.newSuccessFlowRule(new Class[] { DeployLoadBalanceAction.class,
            DeployLoadBalanceFinish.class });
    }
}
