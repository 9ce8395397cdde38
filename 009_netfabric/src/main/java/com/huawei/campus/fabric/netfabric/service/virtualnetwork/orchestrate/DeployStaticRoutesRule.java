/*
 * Declares the static-route deployment rule as a success flow made of a database step, an AOC step
 * and a finish step.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute.DeployStaticRoutesAocAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute.DeployStaticRoutesDBAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute.DeployStaticRoutesFinish;

public class DeployStaticRoutesRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The steps are listed as DB action, AOC action and finish action, and the whole array
        // goes to GtMapUtil.newSuccessFlowRule.
        Class<?>[] classsArray =
                {DeployStaticRoutesDBAction.class, DeployStaticRoutesAocAction.class, DeployStaticRoutesFinish.class};
        return GtMapUtil.newSuccessFlowRule(classsArray);
    }
}
