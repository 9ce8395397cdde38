/*
 * Builds the rule for deleting an NQA as a success-only chain of four actions, with no state kept
 * between calls.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.nqa;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaDcnDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaDelStaticRouteServic;
import com.huawei.campus.fabric.virtual.network.service.action.nqa.NqaDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * NQA删除的规则
 *
 */
public class NqaDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Teardown runs in the reverse of NqaCreateRule: the static route goes first, then the NQA
        // and its Dcn part. The shared VirtualNetworkCommonFinishAction ends the chain, not
        // NqaCommonFinish.
        return GtMapUtil.newSuccessFlowRule(
            NqaDelStaticRouteServic.class,
            NqaDeleteService.class,
            NqaDcnDeleteService.class,
            VirtualNetworkCommonFinishAction.class
        );
    }
}
