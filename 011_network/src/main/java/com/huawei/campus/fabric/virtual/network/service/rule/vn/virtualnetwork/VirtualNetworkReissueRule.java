/*
 * Builds the rule for virtual network restoration: VirtualNetworkReissueServiceAction, then
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.reissue.VirtualNetworkReissueServiceAction;

/**
 * Virtual network restoration
 *
 */
public class VirtualNetworkReissueRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Same two-step shape as LogicNetworkReissueRule, differing only in the reissue action
        // class at the head.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VirtualNetworkReissueServiceAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
