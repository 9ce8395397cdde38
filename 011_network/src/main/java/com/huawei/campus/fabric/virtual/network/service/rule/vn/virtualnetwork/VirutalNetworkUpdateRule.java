/*
 * Builds the rule for updating a virtual network from an ordered array of twenty-one action
 * classes given to GtMapUtil.newSuccessFlowRule. It is the only rule in this group that changes
 * the entity afterwards: GtMapUtil.addFlow adds a self-loop on VnConnIfDelAction keyed on
 * CommonRuleToken.PROCESSING. The steps run from validation, through external network, connection
 * interface, bridge domain, route, resource, OSPF, BGP and load-balance updates, to
 * VirtualNetworkCommonFinishAction. The success chain must exist before addFlow is called on it,
 * so the entity is built first and returned last.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.PersistAllowVlanService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.ResourceDescriptionAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.BgpUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.ConnIfUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.ExtLinkCreateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.ExtNetUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OldExtDelAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OldExtTenantUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OspfUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNRoutesRoutePolicyUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNRoutesUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNSubUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateBdService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateLoadBalanceServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateNetSerResAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateSerResRouteAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateValidateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VnConnIfAddAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VnConnIfDelAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.useraccess.AccessModelFillAction;

/**
 * The virtual network update rule
 *
 */
public class VirutalNetworkUpdateRule implements IRule {
    /**
     * Serialization version id, fixed at 1L so serialized forms stay readable.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // VNUpdateValidateServiceAction comes first, ahead of every update step.
        // OldExtTenantUpdateAction and OldExtDelAction come before VnConnIfDelAction, which comes
        // before VnConnIfAddAction. Interface deletions therefore precede additions in the
        // sequence. The result is held in a local so addFlow can add to the same entity.
        RuleEntity ruleEntity = GtMapUtil.newSuccessFlowRule(new Class<?>[]{ VNUpdateValidateServiceAction.class,
            VNSubUpdateServiceAction.class, AccessModelFillAction.class, PersistAllowVlanService.class,
            ExtNetUpdateAction.class, ExtLinkCreateAction.class, ConnIfUpdateServiceAction.class,
            OldExtTenantUpdateAction.class, OldExtDelAction.class, VnConnIfDelAction.class, VnConnIfAddAction.class,
            VNUpdateBdService.class, VNRoutesUpdateAction.class, VNRoutesRoutePolicyUpdateAction.class,
            ResourceDescriptionAction.class, VNUpdateNetSerResAction.class, OspfUpdateServiceAction.class,
            BgpUpdateServiceAction.class, VNUpdateLoadBalanceServiceAction.class,
            VNUpdateSerResRouteAction.class, VirtualNetworkCommonFinishAction.class });

        // VnConnIfDelAction runs again while it reports PROCESSING
        GtMapUtil.addFlow(ruleEntity, VnConnIfDelAction.class, VnConnIfDelAction.class, CommonRuleToken.PROCESSING);

        // The returned entity carries both the success chain and the extra PROCESSING edge added
        // above.
        return ruleEntity;
    }
}
