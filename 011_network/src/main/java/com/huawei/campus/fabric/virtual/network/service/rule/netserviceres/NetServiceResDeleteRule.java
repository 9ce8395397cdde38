/*
 * Builds the deletion rule for a network service resource as four ordered action classes ending in
 * NetServiceResCommonFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResDeleteDhcpService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResUnbindTenantService;

/**
 * 删除用户接入资源Rule
 *
 */
public class NetServiceResDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Tenant unbinding is listed before NetServiceResDeleteService and
        // NetServiceResDeleteDhcpService, the opposite end from NetServiceResCreateRule, which
        // lists tenant binding last.
        return GtMapUtil.newSuccessFlowRule(new Class[]{NetServiceResUnbindTenantService.class,
                NetServiceResDeleteService.class, NetServiceResDeleteDhcpService.class,
                NetServiceResCommonFinish.class});
    }
}
