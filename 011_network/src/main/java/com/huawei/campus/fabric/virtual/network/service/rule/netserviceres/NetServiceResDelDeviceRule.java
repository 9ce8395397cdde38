/*
 * Returns a two-step rule: NetServiceResDelDeviceService followed by
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResDelDeviceService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * NetServiceResDelDeviceRule RULE
 *
 */
public class NetServiceResDelDeviceRule implements IRule {
    /**
     * Serialization version id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Same shape as NetServiceResAddDeviceRule with only the device service swapped; both end
        // on VirtualNetworkCommonFinishAction rather than NetServiceResCommonFinish.
        return GtMapUtil.newSuccessFlowRule(new Class[]{NetServiceResDelDeviceService.class,
                VirtualNetworkCommonFinishAction.class});
    }
}
