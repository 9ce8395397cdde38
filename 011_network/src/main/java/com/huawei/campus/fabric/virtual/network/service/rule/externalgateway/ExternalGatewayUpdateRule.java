/*
 * Defines the external gateway update flow as a long ordered chain of action classes passed to
 * GtMapUtil.newSuccessFlowRule. One extra transition is added for the VXLAN net update step.
 * Device-extend removals, logical interface and connection interface changes, BD, VXLAN, route
 * policy, description, BGP, OSPF, linked VN and load balance updates all follow the main gateway
 * update. ExternalGatewayCommonFinish ends the flow.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.externalgateway;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.bgp.update.BgpUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.create.ExternalGatewayCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ConnIfAddService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ConnIfDelService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ConnIfUptService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.DescriptionUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.DeviceExtendExtDelService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.DeviceExtendExtNetDelService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.DeviceExtendTenantExtService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExtLinkVNUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExtRoutePolicyUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExtUpdateBdService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExtUpdateLoadBalanceService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExtVxlanNetUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.ExternalGatewayUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ext.update.LogicInterfaceUpdateService;
import com.huawei.campus.fabric.virtual.network.service.action.ospf.update.OspfUpdateService;

/**
 * ExternalGatewayUpdateRule
 */
public class ExternalGatewayUpdateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Connection interface actions run delete, then update, then add, and the device-extend
        // deletions run before the interface steps. Moving a class in this list changes its
        // position in the flow.
        RuleEntity ruleEntity = GtMapUtil.newSuccessFlowRule(
            ExternalGatewayUpdateService.class,
            DeviceExtendExtNetDelService.class,
            DeviceExtendTenantExtService.class,
            DeviceExtendExtDelService.class,
            LogicInterfaceUpdateService.class,
            ConnIfDelService.class,
            ConnIfUptService.class,
            ConnIfAddService.class,
            ExtUpdateBdService.class,
            ExtVxlanNetUpdateService.class,
            ExtRoutePolicyUpdateService.class,
            DescriptionUpdateService.class,
            BgpUpdateService.class,
            OspfUpdateService.class,
            ExtLinkVNUpdateService.class,
            ExtUpdateLoadBalanceService.class,
            ExternalGatewayCommonFinish.class
        );

        // Adds a transition from ExtVxlanNetUpdateService back to itself under the
        // CommonRuleToken.PROCESSING token, alongside the success chain built above.
        GtMapUtil.addFlow(ruleEntity, ExtVxlanNetUpdateService.class, ExtVxlanNetUpdateService.class,
            CommonRuleToken.PROCESSING);
        return ruleEntity;
    }
}
