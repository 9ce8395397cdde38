/*
 * Builds the rule for deleting a logic subnet: a four-step success chain that removes the L3 link,
 * the ports and the switch before the common finish, plus one PROCESSING self-loop on the port
 * delete step. LogicNetworkDeleteMultiRule uses the same three delete actions, in the same
 * relative order, with the same port loop.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.L3LinkDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicPortDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicSwitchDeleteServiceAction;

/**
 * 删除逻辑子网
 *
 */
public class LogicSubnetDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        RuleEntity ruleEntity = GtMapUtil.newSuccessFlowRule(
                // 1、L3Link删除
                L3LinkDeleteServiceAction.class,
                // 2、EndPort删除
                LogicPortDeleteServiceAction.class,
                // 3、LogicSwitch删除
                LogicSwitchDeleteServiceAction.class,
                // 4、入库
                VirtualNetworkCommonFinishAction.class
        );
        // 处理中（PROCESSING）时回到同一 Action 继续执行
        GtMapUtil.addFlow(
                ruleEntity, LogicPortDeleteServiceAction.class,
                LogicPortDeleteServiceAction.class, CommonRuleToken.PROCESSING);

        // Only the port step loops here; the multi delete rule's interface loop is absent because
        // this chain has no interface delete action.
        return ruleEntity;
    }
}
