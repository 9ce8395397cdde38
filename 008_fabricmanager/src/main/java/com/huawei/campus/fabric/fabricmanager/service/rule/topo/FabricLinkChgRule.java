/*
 * Describes the flow run on a fabric link change. It gives GtMapUtil.newSuccessFlowRule four step
 * classes in a fixed order: update orchestration data, update deploy config, update the policy
 * domain, then the common void finish step.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.topo;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg.LinkChgPolicyDomainUpdateService;
import com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg.UpdateServiceDeployCfgService;
import com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg.UpdateServiceOrchDataAction;

public class FabricLinkChgRule implements IRule {
    private static final long serialVersionUID = -4322853745386504067L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Reordering these classes changes the order in which the link change steps are given to
        // the flow. FabricCommonVoidFinish is passed last.
        return GtMapUtil.newSuccessFlowRule(
            UpdateServiceOrchDataAction.class,
            UpdateServiceDeployCfgService.class,
            LinkChgPolicyDomainUpdateService.class,
            FabricCommonVoidFinish.class
        );
    }
}
