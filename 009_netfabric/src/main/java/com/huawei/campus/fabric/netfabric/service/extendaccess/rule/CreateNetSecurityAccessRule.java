/*
 * Builds the rule entity for creating a network security access: getRuleEntity passes
 * CreateNetSecurityAccessService first and CreateNetSecurityAccessFinish second to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CreateNetSecurityAccessService;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish.CreateNetSecurityAccessFinish;

/**
 * CreateNetSecurityAccessRule
 *
 */
public class CreateNetSecurityAccessRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The service class goes first and its finish class second, the same order the other rule
        // classes here use.
        return GtMapUtil.newSuccessFlowRule(CreateNetSecurityAccessService.class,
                CreateNetSecurityAccessFinish.class);
    }
}
