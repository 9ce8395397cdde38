/*
 * Lays out the flow for adding devices to a fabric as ten ordered steps. It runs the add-device
 * step, switch license enabling, the shared database update, L3 routes, BGP processing, ECMP hash
 * configuration, device state, policy domain updates and a callback, and ends with the DTO finish
 * step. After the success sequence is built, it adds one PROCESSING flow on the first step. The
 * rule object is mutated before it is returned.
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
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd.DeviceAddCallbackService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd.FabricAddDeviceService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd.L3RouteOnDeviceAddService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricDeviceStateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricPolicyDomainService;
import com.huawei.campus.fabric.fabricmanager.service.action.hash.EcmpHashConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.license.SwitchLicenseOnService;

/**
 * fabric 添加设备
 */
public class FabricAddDeviceRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the rule in two stages. First it creates the ordered success flow. Then it adds an
     * extra flow to that same object.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // FabricAddDeviceService is named again in the addFlow call below. Replacing or renaming
        // it here needs the same change there.
        RuleEntity rule = GtMapUtil.newSuccessFlowRule(new Class[] {FabricAddDeviceService.class, SwitchLicenseOnService.class,
            FabricModifyDeviceToDbCommonService.class, L3RouteOnDeviceAddService.class, ProcessBgpConfigService.class,
            EcmpHashConfigService.class, FabricDeviceStateService.class, FabricPolicyDomainService.class,
            DeviceAddCallbackService.class, FabricDtoCommonFinish.class});
        // Adds a flow from FabricAddDeviceService back to itself under CommonRuleToken.PROCESSING.
        // This gives that step an outgoing path for the PROCESSING token alongside the success
        // sequence above.
        GtMapUtil.addFlow(rule, FabricAddDeviceService.class, FabricAddDeviceService.class, CommonRuleToken.PROCESSING);
        // Returns the same RuleEntity instance that addFlow just modified.
        return rule;
    }
}
