/*
 * Builds a two-step success chain: the route policy delete action, then the common finish step.
 * VNRoutesRoutePolicyDeleteAction is also step three of LogicNetworkDeleteMultiRule, so this rule
 * runs that one step on its own, without the rest of that teardown.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.VNRoutesRoutePolicyDeleteAction;

/**
 * 清除园区交换机配置
 *
 */
public class ClearCampusConfigRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
                // 1、RoutePolicy删除
                VNRoutesRoutePolicyDeleteAction.class,
                // 2、入库
                VirtualNetworkCommonFinishAction.class
        );
    }
}
