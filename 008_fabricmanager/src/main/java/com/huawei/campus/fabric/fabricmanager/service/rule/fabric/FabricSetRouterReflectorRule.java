/*
 * Defines the router reflector setting workflow as three ordered steps. The router reflector
 * setter runs first, then the shared BGP processing step, and FabricDtoCommonFinish last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.FabricSetRouterReflectorService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;

/**
 * Fabric 设置Router Reflector接口流程
 */
public class FabricSetRouterReflectorRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns GtMapUtil's success flow for the three-step array. A SopServiceException from that
     * call propagates.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricSetRouterReflectorService.class,
            ProcessBgpConfigService.class , FabricDtoCommonFinish.class});
    }
}
