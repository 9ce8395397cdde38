/*
 * Builds the rule for updating a route monitor group as a three-step success chain with no Dcn
 * step.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.callaoc.RouteMonitorGrpCallAocEcsService;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create.RouteMonitorGrpCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.update.RouteMonitorGrpUpdateService;

/**
 * 路由监控组修改
 *
 */
public class RouteMonitorGrpUpdateRule implements IRule {

    /**
     * Fixed serial version, as in the delete rule.
     */
    private static final long serialVersionUID = -4230256475467166617L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Reuses the create rule's tail, RouteMonitorGrpCallAocEcsService then
        // RouteMonitorGrpCommonFinish, so an edit to either action changes both flows.
        return GtMapUtil.newSuccessFlowRule(
            RouteMonitorGrpUpdateService.class,
            RouteMonitorGrpCallAocEcsService.class,
            RouteMonitorGrpCommonFinish.class
        );
    }

}
