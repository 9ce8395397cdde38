/*
 * Builds the rule for deleting a virtual network: VirtualNetworkDeleteServiceAction followed by
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.VirtualNetworkDeleteServiceAction;

/**
 * The virtual network delete rule
 *
 */
public class VirtualNetworkDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // A single delete action feeds the shared finish action; a new RuleEntity is built on each
        // call.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VirtualNetworkDeleteServiceAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
