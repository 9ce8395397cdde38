/*
 * Defines the loopback interface setting workflow as three ordered steps. The loopback setter runs
 * first, then the shared BGP processing step, and FabricDtoCommonFinish last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.FabricSetLoopbackService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;

/**
 * Fabric 设置loopback接口流程
 */
public class FabricSetLoopbackRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ProcessBgpConfigService follows the loopback setter in the array. This keeps the setter's
     * step ahead of BGP processing in the order handed to GtMapUtil.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricSetLoopbackService.class,
            ProcessBgpConfigService.class , FabricDtoCommonFinish.class});
    }
}
