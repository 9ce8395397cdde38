/*
 * Builds the rule for deleting security access: SecurityAccessDeleteDeployAction, then
 * NetSerResRouteUndeployAction, then VirtualNetworkCommonFinishAction, as one ordered array.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.NetSerResRouteUndeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.SecurityAccessDeleteDeployAction;

/**
 * The rules delete the Security Access
 *
 */
public class SecurityAccessDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The security-access delete step is placed before the route undeploy step. Swapping them
        // changes which of the two the helper receives first.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ SecurityAccessDeleteDeployAction.class,
            NetSerResRouteUndeployAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
