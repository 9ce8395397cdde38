/*
 * Builds the sub-flow rule for creating a logic network as a ten-step success chain, returned as a
 * RuleEntity. In listed order, the chain creates the network, the router, the external network and
 * the link, then runs the old external tenant and old external delete actions. After that it
 * creates the connecting interface, the BD and the routes before the common finish. No extra flows
 * are added.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.ConnIfCreateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.ExtLinkCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.ExtNetCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicNetworkCreateSubServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicRouterCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.OldExtTenantServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNCreateBdService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNRoutesCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.OldExtDelAction;

/**
 * 创建逻辑网络子流程
 *
 */
public class LogicNetworkCreateSubRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // OldExtDelAction comes from the update package, not the create one, and sits between the
        // old tenant step and interface creation. VirtualNetworkCommonFinishAction stays last, as
        // in every virtual network rule here.
        return GtMapUtil.newSuccessFlowRule(
                LogicNetworkCreateSubServiceAction.class,
                LogicRouterCreateServiceAction.class,
                ExtNetCreateServiceAction.class,
                ExtLinkCreateServiceAction.class,
                OldExtTenantServiceAction.class,
                OldExtDelAction.class,
                ConnIfCreateAction.class,
                VNCreateBdService.class,
                VNRoutesCreateServiceAction.class,
                VirtualNetworkCommonFinishAction.class
        );
    }
}
