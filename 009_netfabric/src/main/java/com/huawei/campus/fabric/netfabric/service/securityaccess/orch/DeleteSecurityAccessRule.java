/*
 * Defines the security access delete flow as three steps: the delete action, the shared
 * AnyrpcSecurityAccessAocAction that sends AOC requests built from stored task input, and the
 * delete finish step. These step classes are passed in that order to GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.orch;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.aoc.AnyrpcSecurityAccessAocAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.delete.DeleteSecurityAccessAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.delete.DeleteSecurityAccessFinish;

public class DeleteSecurityAccessRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
                DeleteSecurityAccessAction.class,
                AnyrpcSecurityAccessAocAction.class,
                DeleteSecurityAccessFinish.class);
    }
}
