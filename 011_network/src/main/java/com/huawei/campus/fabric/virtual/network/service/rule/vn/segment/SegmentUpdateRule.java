/*
 * Builds the rule for updating a segment from an ordered array of thirteen action classes given to
 * GtMapUtil.newSuccessFlowRule. It shares its tail with SegmentDeleteRule, from
 * LogicRouterUpdateAction through VirtualNetworkCommonFinishAction. The head differs: validation
 * and a partial connection update replace the delete step.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.segment;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.PersistAllowVlanService;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.PersistSecuAccService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.NetSerResRouteDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.segment.UpdateSegmentServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.segment.ValidateSegmentServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.AccessModelAddAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.BgpUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.LogicRouterUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OspfUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.UpdatePartialVNConnectionAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNRoutesUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateVNConnectionServiceAction;

/**
 * Service Segment Update Rule
 *
 */
public class SegmentUpdateRule implements IRule {
    /**
     * Serialization version id, kept at 1L; altering it breaks reading of instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // ValidateSegmentServiceAction heads the list, ahead of every step that changes state.
        // Where SegmentDeleteRule has AccessModelDelAction, this list has AccessModelAddAction,
        // and it has no logical-switch deletion steps. UpdatePartialVNConnectionAction sits early,
        // while VNUpdateVNConnectionServiceAction stays second to last, directly before the finish
        // action.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ ValidateSegmentServiceAction.class,
            UpdatePartialVNConnectionAction.class, UpdateSegmentServiceAction.class, PersistSecuAccService.class,
            AccessModelAddAction.class, PersistAllowVlanService.class,
            LogicRouterUpdateAction.class, VNRoutesUpdateAction.class, OspfUpdateServiceAction.class,
            BgpUpdateServiceAction.class, NetSerResRouteDeployAction.class,
            VNUpdateVNConnectionServiceAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
