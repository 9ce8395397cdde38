/*
 * Returns the undeploy rule as ResDeviceUndeployService, ResDeviceRouteUndeployService and
 * ExtendAccessUndeployService, followed by VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ExtendAccessUndeployService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDeviceRouteUndeployService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDeviceUndeployService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

public class ResDeviceUndeployRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Steps follow the same order as ResDeviceDeployRule rather than its reverse: device, then
        // route, then extended access. The finish class is shared with the deploy rule.
        return GtMapUtil.newSuccessFlowRule(new Class[]{ResDeviceUndeployService.class,
                ResDeviceRouteUndeployService.class, ExtendAccessUndeployService.class,
                VirtualNetworkCommonFinishAction.class});
    }
}
