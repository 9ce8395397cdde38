/*
 * Declares the policy domain deployment flow as two ordered steps. The AOC configuration action
 * for the policy domain comes first, and the shared void finish step comes last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.configstate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.device.PolicyDomainAocConfigAction;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;

/**
 * PolicyDomain 部署流程
 */
public class PolicyDomainDeployRule implements IRule {
    /**
     * Same literal as TerminalIdentityDeployRule and FabricDmqDeployRule. Serialization checks the
     * value per class, so each copy can change independently.
     */
    private static final long serialVersionUID = -2820381007131264508L;

    /**
     * Builds the rule from a two-element class array. The order of the elements is the order of
     * the steps.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {PolicyDomainAocConfigAction.class, FabricCommonVoidFinish.class});
    }
}
