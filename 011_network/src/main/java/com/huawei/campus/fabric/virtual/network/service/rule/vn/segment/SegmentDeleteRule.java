/*
 * Builds the rule for deleting a segment from one ordered array of fourteen action classes passed
 * to GtMapUtil.newSuccessFlowRule. No state is held and every call builds a new entity.
 * SegmentDeleteCheckRule covers the separate check step, and this rule carries the delete itself
 * through to VirtualNetworkCommonFinishAction.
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
import com.huawei.campus.fabric.virtual.network.service.action.vn.segment.DeleteSegmentServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.segment.UpdateSegmentServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.AccessModelDelAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.BgpUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.LogicRouterUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.LogicSWBatchDeleteAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.LogicSwitchLastDeleteAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OspfUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNRoutesUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNUpdateVNConnectionServiceAction;

/**
 * Service Segment Delete Rule
 *
 */
public class SegmentDeleteRule implements IRule {
    /**
     * Fixed serialization version id; Java serialization compares it when a stored instance is
     * read back, so changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Position in the array is the step order the helper receives. The segment delete and
        // update actions come first, then security-access persistence, access-model removal and
        // allow-VLAN persistence. LogicSWBatchDeleteAction sits directly before
        // LogicSwitchLastDeleteAction, and router, route, OSPF, BGP, resource-route and connection
        // updates follow. VirtualNetworkCommonFinishAction is the last entry. Moving a class
        // shifts it relative to every step after it.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ DeleteSegmentServiceAction.class,
            UpdateSegmentServiceAction.class, PersistSecuAccService.class, AccessModelDelAction.class,
            PersistAllowVlanService.class, LogicSWBatchDeleteAction.class, LogicSwitchLastDeleteAction.class,
            LogicRouterUpdateAction.class, VNRoutesUpdateAction.class, OspfUpdateServiceAction.class,
            BgpUpdateServiceAction.class, NetSerResRouteDeployAction.class,
            VNUpdateVNConnectionServiceAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
