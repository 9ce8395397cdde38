/*
 * Defines the nearest border setting workflow as three ordered steps. The nearest border setter
 * runs first, then the shared BGP processing step, and the DTO finish step last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.FabricSetNearestBorderService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;

/**
 * Fabric 设置Nearest border接口流程
 */
public class FabricSetNearestBorderRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses the same setter-then-BGP-then-finish shape as the loopback and router reflector rules.
     * Only the first class differs.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricSetNearestBorderService.class,
            ProcessBgpConfigService.class , FabricDtoCommonFinish.class});
    }
}
