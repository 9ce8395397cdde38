/*
 * Builds the rule for an NQA status change: a two-step success chain with no extra flows added.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.nqa;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaStatusChangeService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * NQA的运行状态检查的规则
 *
 */
public class NqaStatusChangeRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // NqaStatusChangeService does the work, and VirtualNetworkCommonFinishAction closes the
        // chain; NqaDeleteRule uses the same finish step.
        return GtMapUtil.newSuccessFlowRule(
            NqaStatusChangeService.class,
            VirtualNetworkCommonFinishAction.class
        );
    }
}
