/*
 * Returns a two-step rule: ResFabricDeviceChangeService, then VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResFabricDeviceChangeService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

public class ResFabricDeviceChangeRule implements IRule {
    /**
     * Serialization version id.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Same two-step shape as ResDeviceDhcpUpdateRule; only the working service class differs.
        return GtMapUtil.newSuccessFlowRule(new Class[]{ResFabricDeviceChangeService.class,
                VirtualNetworkCommonFinishAction.class});
    }
}
