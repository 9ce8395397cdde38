/*
 * Builds the rule for deleting a route monitor group as a four-step success chain. It has the
 * create rule's shape, with delete actions in place of the create ones.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.routemonitorgrp;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.callaoc.RouteMonitorGrpCallAocEcsService;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete.RouteMonitorGrpDcnDeleteService;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete.RouteMonitorGrpDeleteFinish;
import com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.delete.RouteMonitorGrpDeleteService;

/**
 * 路由监控组删除
 *
 */
public class RouteMonitorGrpDeleteRule implements IRule {

    /**
     * Explicit serial version for the rule class; fixing it keeps the serialized form stable when
     * the class is recompiled.
     */
    private static final long serialVersionUID = 2455369187864851061L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Unlike the create and update rules, this chain ends with RouteMonitorGrpDeleteFinish
        // rather than RouteMonitorGrpCommonFinish; the shared call step still comes just before
        // the finish.
        return GtMapUtil.newSuccessFlowRule(
            RouteMonitorGrpDeleteService.class,
            RouteMonitorGrpDcnDeleteService.class,
            RouteMonitorGrpCallAocEcsService.class,
            RouteMonitorGrpDeleteFinish.class
        );
    }

}
