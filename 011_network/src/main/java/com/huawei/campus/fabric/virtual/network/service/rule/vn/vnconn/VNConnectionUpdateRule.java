/*
 * Describes the flow for updating a virtual network connection as two actions handed to
 * GtMapUtil.newSuccessFlowRule: the update service action, then the update finish action.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.vnconn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNConnectionUpdateFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.update.VNConnectionUpdateServiceAction;

/**
 * 虚拟网络编排，更新虚拟网络连接流程。
 */
public class VNConnectionUpdateRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * 设置更新虚拟网络连接任务编排流程
     *
     * @return 任务编排交互逻辑
     * @throws SopServiceException 异常
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The service action runs first and the finish action closes the flow, the same order as
        // the create and delete connection rules.
        return GtMapUtil.newSuccessFlowRule(VNConnectionUpdateServiceAction.class,
            VNConnectionUpdateFinishAction.class);
    }
}
