/*
 * Defines the fabric update workflow as seven ordered steps. The general update step runs first,
 * then the BGP-specific update, the shared BGP processing, L3 route handling, device state update
 * and policy domain update. It ends with FabricDtoCommonFinish.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricUpdate4BgpService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricUpdateDeviceStateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricUpdatePolicyDomainService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricUpdateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.L3RouteOnFabricUpdateAction;

/**
 * fabric 更新
 */
public class FabricUpdateRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Builds a plain success flow with no extra flows.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // FabricUpdate4BgpService sits between FabricUpdateService and ProcessBgpConfigService.
        // The BGP processing step therefore comes after both update steps in the order given to
        // GtMapUtil.
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricUpdateService.class, FabricUpdate4BgpService.class,
            ProcessBgpConfigService.class, L3RouteOnFabricUpdateAction.class, FabricUpdateDeviceStateService.class,
            FabricUpdatePolicyDomainService.class, FabricDtoCommonFinish.class});
    }
}
