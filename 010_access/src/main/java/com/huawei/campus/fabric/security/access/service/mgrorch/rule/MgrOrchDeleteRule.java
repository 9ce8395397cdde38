/*
 * Supplies the flow rule for deletion, built by GtMapUtil.newSuccessFlowRule from MgrOrchResetDb
 * followed by MgrOrchCreateFinish. Deletion therefore reuses the same final class as creation
 * rather than a delete-specific one.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.create.MgrOrchCreateFinish;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.delete.MgrOrchResetDb;

/**
 * MgrOrchDeleteRule
 *
 */
public class MgrOrchDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil
                .newSuccessFlowRule(new Class[] {MgrOrchResetDb.class, MgrOrchCreateFinish.class});
    }
}
