/*
 * Defines the device conversion workflow as two steps. FabricDeviceConvertService runs first and
 * FabricDeviceFinish runs second, and GtMapUtil assembles them into one success-flow rule.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.device;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.device.FabricDeviceConvertService;
import com.huawei.campus.fabric.fabricmanager.service.action.device.FabricDeviceFinish;

/**
 * 设备换机
 */
public class FabricDeviceConvertRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the rule GtMapUtil builds from the ordered array. It adds no extra flows.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricDeviceConvertService.class, FabricDeviceFinish.class});
    }
}
