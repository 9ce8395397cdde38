/*
 * Supplies the flow rule used when security access configuration is created, built by
 * GtMapUtil.newSuccessFlowRule from MgrOrchCreateService followed by MgrOrchCreateFinish. The
 * deploy task passes this class when it starts its distributed transaction.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.create.MgrOrchCreateFinish;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.create.MgrOrchCreateService;

/**
 * MgrOrchCreateRule
 *
 */
public class MgrOrchCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil
                .newSuccessFlowRule(new Class[] {MgrOrchCreateService.class, MgrOrchCreateFinish.class});
    }
}
