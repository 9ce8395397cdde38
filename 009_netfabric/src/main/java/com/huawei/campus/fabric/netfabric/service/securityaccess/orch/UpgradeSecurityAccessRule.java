/*
 * Defines the security access upgrade flow as two steps, CreateSecurityAccessAction and then
 * CreateSecurityAccessFinish, passed in that order to GtMapUtil.newSuccessFlowRule. The flow
 * reuses the create step classes and has no AOC step.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.orch;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.create.CreateSecurityAccessAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.create.CreateSecurityAccessFinish;

public class UpgradeSecurityAccessRule implements IRule {

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
            CreateSecurityAccessAction.class,
            CreateSecurityAccessFinish.class);
    }

    private static final long serialVersionUID = 1L;

}
