/*
 * Supplies the portal update flow rule, built by GtMapUtil.newSuccessFlowRule from
 * MgrOrchUpdatePortal followed by CommonFinishService. It uses the same final class as the
 * database update rule, rather than MgrOrchCreateFinish.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.common.CommonFinishService;
import com.huawei.campus.fabric.security.access.service.mgrorch.action.updateportal.MgrOrchUpdatePortal;

/**
 * MgrOrchUpdatePortalRule
 *
 */
public class MgrOrchUpdatePortalRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil
                .newSuccessFlowRule(new Class[] {MgrOrchUpdatePortal.class, CommonFinishService.class});
    }
}
