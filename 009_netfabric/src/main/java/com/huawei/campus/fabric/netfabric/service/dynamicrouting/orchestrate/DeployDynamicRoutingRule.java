/*
 * Builds the success flow rule for creating dynamic routing configuration. It passes
 * GtMapUtil.newSuccessFlowRule four action classes in order: the database action, the managed
 * device action, the external BGP route policy action, and the finishing step that sets the RPC
 * result.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy.DeployDynamicRoutingAocAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy.DeployDynamicRoutingDBAction;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy.DeployDynamicRoutingFinish;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update.UpdateExtBgpRoutePolicyAction;

public class DeployDynamicRoutingRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * The order of the classes below is the order handed to newSuccessFlowRule, so moving a class
     * changes the sequence of the flow.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // 创建动态路由配置
        return GtMapUtil.newSuccessFlowRule(DeployDynamicRoutingDBAction.class,
                // 创建纳管设备动态路由配置
                DeployDynamicRoutingAocAction.class,
                // 更新纳管设备外部BGP的互联路由策略
                UpdateExtBgpRoutePolicyAction.class,
                // 设置RPC的成功返回值
                DeployDynamicRoutingFinish.class);
    }
}
