/*
 * Returns a two-step rule listing NetServiceResStatusService and then
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResStatusService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * NetServiceResStatusRule RULE
 *
 */
public class NetServiceResStatusRule implements IRule {
    /**
     * Serialization version id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Like the add-device and delete-device rules, this flow closes on
        // VirtualNetworkCommonFinishAction, not NetServiceResCommonFinish.
        return GtMapUtil.newSuccessFlowRule(new Class[]{NetServiceResStatusService.class,
                VirtualNetworkCommonFinishAction.class});
    }
}
