/*
 * Supplies a two-step rule listing NetServiceResAddDeviceService and then
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResAddDeviceService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * NetServiceResAddDeviceRule
 **
 */
public class NetServiceResAddDeviceRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This rule ends with VirtualNetworkCommonFinishAction rather than the
        // NetServiceResCommonFinish that the create, delete, reissue and update rules here use;
        // the trailing comma adds no element.
        return GtMapUtil.newSuccessFlowRule(new Class[]{NetServiceResAddDeviceService.class,
                VirtualNetworkCommonFinishAction.class, });
    }
}
