/*
 * Builds the full teardown rule for a logic network. It is a twelve-step success chain: OSPF, BGP
 * and route policy removal come first, then the external network, interfaces, L3 links, router,
 * ports and switch, then the network itself and its security access, and the common finish comes
 * last. Two extra flows send the port and interface delete actions back to themselves on
 * PROCESSING, so those steps can take several passes before the chain moves on. The rule keeps no
 * state and is assembled on each call.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.BgpDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.ExtNetDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.L3LinkDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicInterfaceDeleteAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicNetworkDeleteSubServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicPortDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicRouterDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicSwitchDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.OspfUnDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.SecurityAccessDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.VNRoutesRoutePolicyDeleteAction;

/**
 * 删除逻辑网络
 *
 */
public class LogicNetworkDeleteMultiRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The numbered comments stop at 11 because the unnumbered NFV cleanup step sits between 10
        // and 11, so the chain actually holds twelve actions.
        RuleEntity ruleEntity = GtMapUtil.newSuccessFlowRule(
            // 1、OSPF删除
            OspfUnDeployServiceAction.class,
            // 2、Bgp删除
            BgpDeleteServiceAction.class,
            // 3、RoutePlicy删除
            VNRoutesRoutePolicyDeleteAction.class,
            // 4、ExtNet删除
            ExtNetDeleteServiceAction.class,
            // 5、InterFace删除
            LogicInterfaceDeleteAction.class,
            // 6、L3Link删除
            L3LinkDeleteServiceAction.class,
            // 7、LR删除
            LogicRouterDeleteServiceAction.class,
            // 8、EndPort删除
            LogicPortDeleteServiceAction.class,
            // 9、LS删除
            LogicSwitchDeleteServiceAction.class,
            // 10、Vn删除
            LogicNetworkDeleteSubServiceAction.class,
            //清理NFV认证
            SecurityAccessDeleteServiceAction.class,
            // 11、入库
            VirtualNetworkCommonFinishAction.class
        );
        // 处理中（PROCESSING）时回到同一 Action 继续执行
        GtMapUtil.addFlow(
            ruleEntity, LogicPortDeleteServiceAction.class,
            LogicPortDeleteServiceAction.class, CommonRuleToken.PROCESSING);
        // Same self-loop for the interface delete step, which is step 5 of the chain above.
        GtMapUtil.addFlow(
            ruleEntity, LogicInterfaceDeleteAction.class,
            LogicInterfaceDeleteAction.class, CommonRuleToken.PROCESSING);


        // The returned entity carries the linear chain and both PROCESSING loops.
        return ruleEntity;
    }
}
