/*
 * Returns the reissue rule for a network service resource: NetServiceResReissueService, then
 * NetServiceResCommonFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResReissueService;

/**
 * 重下发用户接入资源Rule
 *
 */
public class NetServiceResReissueRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Only one working step is listed, and the finish class is the same one the create, update
        // and delete rules in this package list.
        return GtMapUtil.newSuccessFlowRule(
                new Class[]{NetServiceResReissueService.class, NetServiceResCommonFinish.class});
    }
}
