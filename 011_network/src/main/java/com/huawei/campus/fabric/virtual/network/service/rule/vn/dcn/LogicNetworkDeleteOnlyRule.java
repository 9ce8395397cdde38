/*
 * Builds a four-step rule: the network delete, security access cleanup and database cleanup
 * actions, then the common finish. Unlike LogicNetworkDeleteMultiRule, it has no routing, link,
 * port or switch steps and no PROCESSING loops.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.LogicNetworkDeleteSubServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.SecurityAccessDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.VirtualNetworkClearDBAction;

/**
 * 只删除逻辑网络
 *
 */
public class LogicNetworkDeleteOnlyRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Among the rules here, only this one uses VirtualNetworkClearDBAction, placed just before
        // the finish step.
        return GtMapUtil.newSuccessFlowRule(
                // Vn删除
                LogicNetworkDeleteSubServiceAction.class,
                //清理NFV认证
                SecurityAccessDeleteServiceAction.class,
                // 清理数据库
                VirtualNetworkClearDBAction.class,
                // 入库
                VirtualNetworkCommonFinishAction.class
        );
    }
}
