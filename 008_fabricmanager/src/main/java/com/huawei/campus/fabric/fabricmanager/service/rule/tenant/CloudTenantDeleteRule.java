/*
 * Describes the cloud tenant delete flow as a rule. It returns CloudTenantDeleteStep followed by
 * CloudTenantSyncFinish, built the same way as the create rule.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.tenant;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.tenant.CloudTenantDeleteStep;
import com.huawei.campus.fabric.fabricmanager.service.action.tenant.CloudTenantSyncFinish;

public class CloudTenantDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Only the first step differs from the create rule, so both tenant flows end with the same
        // CloudTenantSyncFinish step.
        return GtMapUtil.newSuccessFlowRule(CloudTenantDeleteStep.class, CloudTenantSyncFinish.class);
    }
}
