/*
 * Declares the rule that updates a virtual network's static routes, built from a database step, an
 * AOC step and a finish step.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update.UpdateVNStaticRoutesAocAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update.UpdateVNStaticRoutesDBAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update.UpdateVNStaticRoutesFinish;

public class UpdateVNStaticRoutesRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The DB action comes first in the array, then the AOC action, then the finish action, and
        // the result becomes a success flow rule.
        Class<?>[] classsArray =
                {UpdateVNStaticRoutesDBAction.class, UpdateVNStaticRoutesAocAction.class, UpdateVNStaticRoutesFinish.class};
        return GtMapUtil.newSuccessFlowRule(classsArray);
    }
}
