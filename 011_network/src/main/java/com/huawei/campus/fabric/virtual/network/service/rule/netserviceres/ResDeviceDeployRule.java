/*
 * Returns a deployment rule listing ResDeviceDeployService, ResDhcpRelayUpdateService,
 * ResDeviceRouteDeployService and ExtendAccessDeployService before
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ExtendAccessDeployService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDeviceDeployService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDeviceRouteDeployService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDhcpRelayUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * Rule for deploying resources on devices; ResDeviceUndeployRule lists the matching undeploy
 * steps.
 */
public class ResDeviceDeployRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // ResDhcpRelayUpdateService is also the sole working step of ResDeviceDhcpUpdateRule. The
        // undeploy rule has no DHCP relay counterpart, so it lists one step fewer.
        return GtMapUtil
                .newSuccessFlowRule(new Class[]{ResDeviceDeployService.class, ResDhcpRelayUpdateService.class,
                        ResDeviceRouteDeployService.class, ExtendAccessDeployService.class,
                        VirtualNetworkCommonFinishAction.class});
    }
}
