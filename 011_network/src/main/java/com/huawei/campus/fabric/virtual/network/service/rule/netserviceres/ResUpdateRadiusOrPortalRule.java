/*
 * Returns a two-step rule pairing ResUpdateRadiusOrPortalService with its own
 * ResUpdateRadiusOrPortalFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResUpdateRadiusOrPortalFinish;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResUpdateRadiusOrPortalService;

/**
 * Radius认证或portal认证切换Rule
 *
 */
public class ResUpdateRadiusOrPortalRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This is the only rule in this package whose finish step is a dedicated class rather than
        // NetServiceResCommonFinish or VirtualNetworkCommonFinishAction.
        return GtMapUtil.newSuccessFlowRule(new Class[]{ResUpdateRadiusOrPortalService.class,
                ResUpdateRadiusOrPortalFinish.class});
    }
}
