/*
 * Defines the security access update flow as three steps in order: the update action, then the
 * shared AnyrpcSecurityAccessAocAction that sends AOC requests built from stored task input, then
 * the update finish step. The steps are given to GtMapUtil.newSuccessFlowRule in that order.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.orch;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.aoc.AnyrpcSecurityAccessAocAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.update.UpdateSecurityAccessAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.update.UpdateSecurityAccessFinish;

public class UpdateSecurityAccessRule implements IRule {

    @Override public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
            UpdateSecurityAccessAction.class,
            AnyrpcSecurityAccessAocAction.class,
            UpdateSecurityAccessFinish.class
        );
    }

    private static final long serialVersionUID = 1L;

}
