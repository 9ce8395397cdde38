/*
 * Describes the cloud tenant create flow as a rule. It returns CloudTenantCreateStep followed by
 * CloudTenantSyncFinish, built by GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.tenant;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.tenant.CloudTenantCreateStep;
import com.huawei.campus.fabric.fabricmanager.service.action.tenant.CloudTenantSyncFinish;

public class CloudTenantCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The order of the step classes is the order handed to the flow builder.
        // CloudTenantSyncFinish is the closing step, as in the delete rule.
        return GtMapUtil.newSuccessFlowRule(CloudTenantCreateStep.class, CloudTenantSyncFinish.class);
    }
}
