/*
 * Defines the security access resend flow as three steps in order: the resend action, then
 * ResendSecurityAccessAocAction rather than the shared AnyrpcSecurityAccessAocAction used by
 * delete and update, then the resend finish step. All three are handed to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.orch;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend.ResendSecurityAccessAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend.ResendSecurityAccessAocAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.resend.ResendSecurityAccessFinish;

public class ResendSecurityAccessRule implements IRule {

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
            ResendSecurityAccessAction.class,
            ResendSecurityAccessAocAction.class,
            ResendSecurityAccessFinish.class);
    }

    private static final long serialVersionUID = 1L;
}
