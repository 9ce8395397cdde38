/*
 * Defines the fabric deletion workflow as four ordered steps. The tenant deletion step comes
 * before the fabric deletion step, followed by the deletion callback. It ends with
 * FabricCommonVoidFinish, whereas the create and update flows end with FabricDtoCommonFinish.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete.FabricDeleteCallbackService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete.FabricDeleteService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete.FabricDeleteTelantService;

/**
 * fabric 删除
 */
public class FabricDeleteRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the rule from the ordered array only. No extra flows are added.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricDeleteTelantService.class,
            FabricDeleteService.class, FabricDeleteCallbackService.class, FabricCommonVoidFinish.class});
    }
}
