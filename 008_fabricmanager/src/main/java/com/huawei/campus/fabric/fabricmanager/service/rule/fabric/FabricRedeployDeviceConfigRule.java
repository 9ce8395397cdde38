/*
 * Defines the fabric configuration redeployment workflow as five ordered steps. It sets the BGP
 * configuration, runs the shared BGP processing step, sets the configuration state, reconfigures
 * the policy domain, and finishes with FabricDtoCommonFinish. The BGP steps sit ahead of the state
 * and policy domain steps.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.device.FabricPolicyDomainReconfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.device.FabricSetConfigStateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.FabricSetBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;

/**
 * 重新部署fabric配置
 */
public class FabricRedeployDeviceConfigRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Builds a plain success flow without any extra flows.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // FabricSetBgpConfigService is placed directly before ProcessBgpConfigService. That is the
        // same pattern as the loopback, nearest border and router reflector rules, where a setter
        // step precedes BGP processing.
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricSetBgpConfigService.class, ProcessBgpConfigService.class,
            FabricSetConfigStateService.class, FabricPolicyDomainReconfigService.class, FabricDtoCommonFinish.class});
    }
}
