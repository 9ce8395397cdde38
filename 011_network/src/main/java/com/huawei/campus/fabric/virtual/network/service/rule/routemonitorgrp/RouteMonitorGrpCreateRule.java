/*
 * Builds the rule for creating a route monitor group as a four-step success chain, returned as a
 * RuleEntity. It has the same shape as the NQA create rule: a create action, its Dcn counterpart,
 * a call step and a group-specific finish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.callaoc.RouteMonitorGrpCallAocEcsService;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create.RouteMonitorGrpCommonFinish;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create.RouteMonitorGrpCreateService;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create.RouteMonitorGrpDcnCreateService;

/**
 * 路由监控组创建
 *
 */
public class RouteMonitorGrpCreateRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // RouteMonitorGrpCallAocEcsService runs after both create steps; the delete and update
        // rules for the group use the same action.
        return GtMapUtil.newSuccessFlowRule(
            RouteMonitorGrpCreateService.class,
            RouteMonitorGrpDcnCreateService.class,
            RouteMonitorGrpCallAocEcsService.class,
            RouteMonitorGrpCommonFinish.class
        );
    }

}
