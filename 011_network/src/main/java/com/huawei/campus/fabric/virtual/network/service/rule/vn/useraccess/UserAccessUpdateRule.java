/*
 * Builds the rule for updating user access from an ordered array of ten action classes given to
 * GtMapUtil.newSuccessFlowRule. It runs from UpdateUserAccessServiceAction through persistence,
 * access-model and resource-description steps, then the routing steps, ending with
 * VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.PersistAllowVlanService;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.PersistSecuAccService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.ResourceDescriptionAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.NetSerResRouteDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.OspfUnDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.AccessModelUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.BgpUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OspfUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.useraccess.UpdateUserAccessServiceAction;

/**
 * Service User Access Update Rule
 *
 */
public class UserAccessUpdateRule implements IRule {
    /**
     * Serialization version id; Java serialization checks it against stored instances on read.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // OspfUnDeployServiceAction sits directly before OspfUpdateServiceAction, so the OSPF
        // undeploy step precedes the OSPF update in the sequence. BGP and resource-route
        // deployment follow. Unlike the segment rules, this list includes
        // ResourceDescriptionAction and has no LogicRouterUpdateAction or VNRoutesUpdateAction.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ UpdateUserAccessServiceAction.class,
            PersistSecuAccService.class, AccessModelUpdateAction.class, PersistAllowVlanService.class,
            ResourceDescriptionAction.class, OspfUnDeployServiceAction.class, OspfUpdateServiceAction.class,
            BgpUpdateServiceAction.class, NetSerResRouteDeployAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
