/*
 * Builds the rule entity for querying network security access by passing
 * QueryNetSecurityAccessService and then QueryNetSecurityAccessFinish to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish.QueryNetSecurityAccessFinish;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.query.QueryNetSecurityAccessService;

/**
 * QueryNetSecurityAccessRule
 *
 */
public class QueryNetSecurityAccessRule implements IRule {
    /**
     * The rule has no field besides this constant, so getRuleEntity depends only on the two class
     * literals it passes.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(QueryNetSecurityAccessService.class,
                QueryNetSecurityAccessFinish.class);
    }
}
