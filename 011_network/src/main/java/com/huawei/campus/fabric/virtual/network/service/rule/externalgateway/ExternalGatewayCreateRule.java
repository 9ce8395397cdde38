/*
 * Defines the external gateway creation flow as a rule that hands GtMapUtil.newSuccessFlowRule an
 * ordered list of action classes. The rule keeps no state; the action classes do the work.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.externalgateway;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.bgp.create.BgpCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.DescriptionCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExtCreateBdService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExternalGatewayCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExternalGatewayCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExternalGatewayUpdateTenant;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.LogicInterfaceCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.ospf.create.OspfCreateService;

/**
 * ExternalGatewayCreateRule
 */
public class ExternalGatewayCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Order matters: the gateway action comes first, then logical interfaces, BD, description,
        // BGP and OSPF, then the tenant update. ExternalGatewayCommonFinish comes last, as in the
        // delete and update rules.
        return GtMapUtil.newSuccessFlowRule(
            ExternalGatewayCreateService.class,
            LogicInterfaceCreateService.class,
            ExtCreateBdService.class,
            DescriptionCreateService.class,
            BgpCreateService.class,
            OspfCreateService.class,
            ExternalGatewayUpdateTenant.class,
            ExternalGatewayCommonFinish.class
        );
    }
}
