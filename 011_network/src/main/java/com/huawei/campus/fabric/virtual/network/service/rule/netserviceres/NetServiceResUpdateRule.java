/*
 * Builds the update rule for a network service resource as a seven-class list, the longest in this
 * package.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.netserviceres;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResUpdateDhcpDcnService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResUpdateDhcpService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.NetServiceResUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResUpdateBindTenantService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResUpdateLoadBalanceService;
import com.huawei.campus.fabric.virtual.network.service.action.netserviceres.ResUpdateUnbindTenantService;

/**
 * 更新用户资源接入Rule
 *
 */
public class NetServiceResUpdateRule implements IRule {
    /**
     * Serialization version id, kept at 1L.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The tenant steps bracket the DHCP updates: ResUpdateUnbindTenantService comes right
        // after NetServiceResUpdateService, and ResUpdateBindTenantService comes after both DHCP
        // classes, with the DCN variant before the plain DHCP update. ResUpdateLoadBalanceService
        // is the last step before NetServiceResCommonFinish.
        return GtMapUtil.newSuccessFlowRule(new Class[]{NetServiceResUpdateService.class,
                ResUpdateUnbindTenantService.class, NetServiceResUpdateDhcpDcnService.class,
                NetServiceResUpdateDhcpService.class, ResUpdateBindTenantService.class,
                ResUpdateLoadBalanceService.class, NetServiceResCommonFinish.class});
    }
}
