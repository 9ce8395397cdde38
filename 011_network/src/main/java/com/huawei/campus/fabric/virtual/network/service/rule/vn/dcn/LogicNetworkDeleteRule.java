/*
 * Builds a two-step rule: LogicNetworkDeleteServiceAction, then the common finish. Its class
 * comment matches LogicNetworkDeleteOnlyRule's, but the chain differs: it uses the action without
 * the Sub suffix and has no security access or database cleanup step.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicNetworkDeleteServiceAction;

/**
 * 只删除逻辑网络
 *
 */
public class LogicNetworkDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
                // 1、Vn删除
                LogicNetworkDeleteServiceAction.class,
                // 2、入库
                VirtualNetworkCommonFinishAction.class
        );
    }
}
