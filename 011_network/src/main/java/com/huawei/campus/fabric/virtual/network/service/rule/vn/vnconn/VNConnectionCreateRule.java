/*
 * Describes the flow for creating a virtual network connection as two actions handed to
 * GtMapUtil.newSuccessFlowRule: the create service action, then the create finish action.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.vnconn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNConnectionCreateFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNConnectionCreateServiceAction;

/**
 * 虚拟网络编排，创建虚拟网络连接流程
 */
public class VNConnectionCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * 设置创建虚拟网络连接任务编排流程
     *
     * @return 任务编排交互逻辑
     * @throws SopServiceException 异常
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The service action is listed before the finish action, the same two-step
        // service-then-finish pattern used by the update and delete connection rules.
        return GtMapUtil.newSuccessFlowRule(VNConnectionCreateServiceAction.class,
            VNConnectionCreateFinishAction.class);
    }
}
