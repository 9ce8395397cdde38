/*
 * Defines the flow that deploys DMQ configuration. It has two steps: VxlanLicenseDmqService first,
 * and the shared void finish step last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.license.VxlanLicenseDmqService;

/**
 * 下发DMQ功能配置
 */
public class FabricDmqDeployRule implements IRule {
    /**
     * Serialization version for this class. The same literal appears in the two configstate deploy
     * rules.
     */
    private static final long serialVersionUID = -2820381007131264508L;

    /**
     * Returns GtMapUtil's rule for the two-step array. A SopServiceException from that call
     * propagates.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {VxlanLicenseDmqService.class, FabricCommonVoidFinish.class});
    }
}
