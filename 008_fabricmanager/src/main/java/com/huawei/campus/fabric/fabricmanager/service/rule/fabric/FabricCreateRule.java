/*
 * Defines the fabric creation workflow as four ordered steps. The fabric creation step runs first,
 * then tenant creation, then tenant update. It closes with FabricDtoCommonFinish, the finish step
 * also used by the add, remove, update and set rules.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.fabric;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricDtoCommonFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.create.FabricCreateService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.create.FabricCreateTenantService;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.create.FabricUpdateTenantService;

/**
 * fabric 创建
 */
public class FabricCreateRule implements IRule {
    /**
     * Serialization version for this rule class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns a plain success flow with no extra flows. Tenant update follows tenant creation in
     * the array, so swapping those two elements reverses the order in which the steps are listed.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {FabricCreateService.class, FabricCreateTenantService.class,
            FabricUpdateTenantService.class, FabricDtoCommonFinish.class});
    }
}
