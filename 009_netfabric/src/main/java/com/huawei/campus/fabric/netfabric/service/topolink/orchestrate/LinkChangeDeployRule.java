/*
 * Defines the flow rule for a link-change deployment as three step classes in a fixed order: an
 * update action, then a deploy action, then a finishing step, handed to GtMapUtil to build a
 * success-flow rule.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy.LinkChangeAocDeployAction;
import com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy.LinkChangeDeployFinish;
import com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy.LinkChangeUpdateDBAction;

public class LinkChangeDeployRule implements IRule {
    private static final long serialVersionUID = 6131907181672951591L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The steps are passed in this array order, so moving an entry changes the sequence given
        // to the rule.
        Class<?>[] steps = {
                LinkChangeUpdateDBAction.class,
                LinkChangeAocDeployAction.class,
                LinkChangeDeployFinish.class
        };
        return GtMapUtil.newSuccessFlowRule(steps);
    }
}
