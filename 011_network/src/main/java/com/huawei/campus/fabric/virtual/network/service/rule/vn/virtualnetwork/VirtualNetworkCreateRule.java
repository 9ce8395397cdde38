/*
 * Builds the rule for creating a virtual network: VirtualNetworkCreateServiceAction, then
 * LogicNetworkCreateServiceAction, then VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicNetworkCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VirtualNetworkCreateServiceAction;

/**
 * The virtual network creation process
 *
 */
public class VirtualNetworkCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The virtual network create action is listed before the logical network create action, so
        // the helper receives the two creation steps in that order, followed by the finish action.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VirtualNetworkCreateServiceAction.class,
            LogicNetworkCreateServiceAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
