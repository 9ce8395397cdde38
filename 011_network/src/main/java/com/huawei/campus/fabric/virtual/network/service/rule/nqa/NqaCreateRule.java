/*
 * Builds the rule for creating an NQA: a success-only chain of four actions, returned as a
 * RuleEntity. The class keeps no state, so each call to getRuleEntity assembles the chain again.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.nqa;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaDcnCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaStaticRouteService;

/**
 * NQA创建的规则
 *
 */
public class NqaCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Argument order is chain order: NqaStaticRouteService comes after both create steps, and
        // NqaCommonFinish stays last.
        return GtMapUtil.newSuccessFlowRule(
            NqaCreateService.class,
            NqaDcnCreateService.class,
            NqaStaticRouteService.class,
            NqaCommonFinish.class
        );
    }
}
