/*
 * Defines the external gateway deletion flow as an ordered list of action classes passed to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.externalgateway;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.bgp.delete.BgpDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExternalGatewayCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.ext.delete.ExternalGatewayDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.delete.ExternalGatewayUpdateTenant;
import com.huawei.campus.fabric.virtual.network.service.action.ospf.delete.OspfDeleteService;

/**
 * 删除
 */
public class ExternalGatewayDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The tenant update and the OSPF and BGP removals come before
        // ExternalGatewayDeleteService. This roughly reverses the create order, and the shared
        // ExternalGatewayCommonFinish step still ends the flow.
        return GtMapUtil.newSuccessFlowRule(
            ExternalGatewayUpdateTenant.class,
            OspfDeleteService.class,
            BgpDeleteService.class,
            ExternalGatewayDeleteService.class,
            ExternalGatewayCommonFinish.class
        );
    }
}
