/*
 * Builds the rule for a virtual network status request: VirtualNetworkStatusServiceAction followed
 * by VirtualNetworkCommonFinishAction, in that array order.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.status;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.status.VirtualNetworkStatusServiceAction;

/**
 * Service virtual network status Rule
 *
 */
public class VirtualNetworkStatusRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // VirtualNetworkCommonFinishAction closes this list as it does every other rule here. A
        // new entity is returned on each call.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VirtualNetworkStatusServiceAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
