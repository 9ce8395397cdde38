/*
 * Defines the flow that sets border capacity on fabric devices as eleven ordered steps. It opens
 * with the capacity add-device step and switch license enabling, then license switch-off and the
 * capacity remove-device step. It then runs the shared database update, BGP processing, capacity
 * L3 routes, ECMP hash configuration, policy domain updates and a modify callback. It finishes
 * with FabricDtoCommonFinish. Unlike the add and remove rules, it has no device state step and
 * adds no PROCESSING flow.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.ProcessBgpConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricModifyDeviceToDbCommonService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity.DeviceModifyCallbackService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity.FabricAddDevice4SetCapacityService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity.FabricRemoveDevice4SetCapacityService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity.L3RouteOnDeviceCapacityService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.update.FabricPolicyDomainService;
import com.huawei.campus.fabric.fabricmanager.service.action.hash.EcmpHashConfigService;
import com.huawei.campus.fabric.fabricmanager.service.action.license.DeviceRemoveLicenseOff;
import com.huawei.campus.fabric.fabricmanager.service.action.license.SwitchLicenseOnService;

/**
 * Border Capacity 能力集的设置
 */
public class FabricSetCapacityRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns a plain success flow. No extra flows are registered.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Steps that add devices come before steps that remove them, and both run before the
        // database update. Each license step sits beside its add or remove counterpart.
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricAddDevice4SetCapacityService.class, SwitchLicenseOnService.class,
            DeviceRemoveLicenseOff.class, FabricRemoveDevice4SetCapacityService.class,
            FabricModifyDeviceToDbCommonService.class, ProcessBgpConfigService.class,
            L3RouteOnDeviceCapacityService.class, EcmpHashConfigService.class, FabricPolicyDomainService.class,
            DeviceModifyCallbackService.class, FabricDtoCommonFinish.class});
    }
}
