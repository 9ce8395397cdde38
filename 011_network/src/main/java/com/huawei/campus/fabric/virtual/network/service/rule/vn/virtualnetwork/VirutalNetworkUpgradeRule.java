/*
 * Builds the rule for a virtual network upgrade: VNUpgradeVnDeviceFromAction, then
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpgradeVnDeviceFromAction;

/**
 * Rule for VN upgrade
 *
 */
public class VirutalNetworkUpgradeRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The single upgrade action precedes the shared finish action, and no extra flow edges are
        // added to this entity.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VNUpgradeVnDeviceFromAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
