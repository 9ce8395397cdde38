/*
 * Lays out the flow for removing devices from a fabric as eleven ordered steps. It starts with the
 * removal check, then removal, license switch-off, the shared database update, BGP processing, L3
 * route deletion, ECMP hash configuration, device state and policy domain updates, and a callback.
 * It ends with the DTO finish step. After building the sequence, it adds a PROCESSING flow that
 * loops the first step, FabricRmDeviceCheck, back to itself.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricModifyDeviceToDbCommonService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice.DeviceRemoveCallbackService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice.FabricRemoveDeviceService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice.FabricRmDeviceCheck;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice.L3RouteOnDeviceDelService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricDeviceStateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricPolicyDomainService;
import com.huawei.campus.fabric.fabricmanager.service.action.hash.EcmpHashConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.license.DeviceRemoveLicenseOff;

/**
 * fabric 移除设备
 */
public class FabricRemoveDeviceRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the success flow first, then mutates it with addFlow. The order matters because
     * addFlow needs the RuleEntity that newSuccessFlowRule returns.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // BGP processing comes before L3 route deletion here. In FabricAddDeviceRule, by contrast,
        // L3 routes come before BGP.
        RuleEntity rule = GtMapUtil.newSuccessFlowRule(new Class[] {FabricRmDeviceCheck.class, FabricRemoveDeviceService.class,
            DeviceRemoveLicenseOff.class, FabricModifyDeviceToDbCommonService.class, ProcessBgpConfigService.class,
            L3RouteOnDeviceDelService.class, EcmpHashConfigService.class, FabricDeviceStateService.class,
            FabricPolicyDomainService.class, DeviceRemoveCallbackService.class, FabricDtoCommonFinish.class});
        // Adds a flow from FabricRmDeviceCheck back to itself under CommonRuleToken.PROCESSING.
        // The check step, not the removal service, is the step that gets this extra path.
        GtMapUtil.addFlow(rule, FabricRmDeviceCheck.class, FabricRmDeviceCheck.class, CommonRuleToken.PROCESSING);
        // Returns the instance modified by addFlow.
        return rule;
    }
}
