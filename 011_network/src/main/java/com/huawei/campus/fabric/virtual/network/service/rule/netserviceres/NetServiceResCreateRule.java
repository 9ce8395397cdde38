/*
 * Builds the creation rule for a network service resource from four classes:
 * NetServiceResCreateService, NetServiceResCreateDhcpService, NetServiceResBindTenantService and
 * NetServiceResCommonFinish, in that order.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResBindTenantService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCreateDhcpService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCreateService;

/**
 * 创建用户资源Rule
 *
 */
public class NetServiceResCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Tenant binding is listed after both create steps, whereas NetServiceResDeleteRule lists
        // NetServiceResUnbindTenantService first.
        return GtMapUtil
                .newSuccessFlowRule(new Class[]{NetServiceResCreateService.class,
                        NetServiceResCreateDhcpService.class, NetServiceResBindTenantService.class,
                        NetServiceResCommonFinish.class});
    }
}
