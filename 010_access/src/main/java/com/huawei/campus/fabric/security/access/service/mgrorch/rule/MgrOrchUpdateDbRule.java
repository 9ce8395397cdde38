/*
 * Supplies a flow rule built by GtMapUtil.newSuccessFlowRule from MgrOrchUpdateDb followed by
 * CommonFinishService. The class array order is the order in which the two classes are given to
 * the rule builder.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.common.CommonFinishService;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.create.MgrOrchUpdateDb;

/**
 * MgrOrchUpdateDbRule
 *
 */
public class MgrOrchUpdateDbRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil
                .newSuccessFlowRule(new Class[] {MgrOrchUpdateDb.class, CommonFinishService.class});
    }
}
