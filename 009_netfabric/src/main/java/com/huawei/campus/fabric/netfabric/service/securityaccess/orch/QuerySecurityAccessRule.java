/*
 * Defines the security access query flow as two steps, the query action and then the query finish
 * step, passed in that order to GtMapUtil.newSuccessFlowRule. Unlike the delete and update flows,
 * it has no AOC step.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.orch;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.query.QuerySecurityAccessAction;
import com.huawei.campus.fabric.netfabric.service.securityaccess.tm.query.QuerySecurityAccessFinish;

public class QuerySecurityAccessRule implements IRule {

    @Override public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(
            QuerySecurityAccessAction.class,
            QuerySecurityAccessFinish.class
        );
    }

    private static final long serialVersionUID = 1L;

}
