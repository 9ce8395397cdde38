/*
 * Builds the rule for logical network restoration: LogicNetworkReissueServiceAction, then
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.reissue.LogicNetworkReissueServiceAction;

/**
 * Logical network restoration
 *
 */
public class LogicNetworkReissueRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Two-entry array; the reissue action precedes the shared finish action, matching the
        // shape used by VirtualNetworkReissueRule.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ LogicNetworkReissueServiceAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
