/*
 * Builds the rule for updating an NQA as a three-step success chain; unlike the create rule, it
 * has no Dcn step.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.nqa;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaStaticRouteService;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaUpdateService;

/**
 * NQA修改的规则
 *
 */
public class NqaUpdateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // NqaStaticRouteService and NqaCommonFinish form the same tail as in NqaCreateRule, so a
        // change to either action affects both flows.
        return GtMapUtil.newSuccessFlowRule(
            NqaUpdateService.class,
            NqaStaticRouteService.class,
            NqaCommonFinish.class
        );
    }
}
