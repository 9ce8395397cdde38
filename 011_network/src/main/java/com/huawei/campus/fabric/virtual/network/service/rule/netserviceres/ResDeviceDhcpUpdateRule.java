/*
 * Returns a two-step rule: ResDhcpRelayUpdateService, then VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResDhcpRelayUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * Reuses the DHCP relay step that ResDeviceDeployRule lists second, without the device, route and
 * extend-access steps around it.
 */
public class ResDeviceDhcpUpdateRule implements IRule {
    /**
     * Serialization version id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[]{ResDhcpRelayUpdateService.class,
                VirtualNetworkCommonFinishAction.class});
    }
}
