/*
 * Handles auth-rule change messages by removing the auth rules and clearing the authens kept for
 * the tenant id carried in the message.
 */
package com.huawei.secospace.component.policycenter.dmq;

import com.huawei.campus.accesscfgservice.datachange.model.dmq.AccesscfgDataChangeDmq;
import com.huawei.campus.compoent.aaa.min.util.AuthRuleApiServiceUtils;
import com.huawei.campuscontroller.base.CacheReplenishStrategy;

/**
 * This class implements consumer of auth rule.
 */
public class AuthRuleDmqConsumer implements IAccessCfgDmq {


    @Override
    public Object dealAccessCfgDataDmq(AccesscfgDataChangeDmq.AccesscfgDataChangeMsg accesscfgData) {
        String tenantId = accesscfgData.getTenantId();
        AuthRuleApiServiceUtils.getInstance().removeAuthRule(tenantId);
        CacheReplenishStrategy.clearAuthens(tenantId);
        // Always returns null, and the dispatcher in AccessCfgDmqImpl ignores the result.
        return null;
    }
}
