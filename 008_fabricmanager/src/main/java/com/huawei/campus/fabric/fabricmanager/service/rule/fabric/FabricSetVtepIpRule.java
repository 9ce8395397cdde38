/*
 * Defines the VTEP IP setting workflow as two ordered steps. The VTEP IP setter runs first and the
 * shared void finish step runs last. Unlike the other setter rules, there is no BGP processing
 * step.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.FabricSetVtepIpService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;

/**
 * Fabric 设置VtepIp接口
 */
public class FabricSetVtepIpRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ends with FabricCommonVoidFinish rather than FabricDtoCommonFinish, as the delete and DMQ
     * flows do.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricSetVtepIpService.class, FabricCommonVoidFinish.class});
    }
}
