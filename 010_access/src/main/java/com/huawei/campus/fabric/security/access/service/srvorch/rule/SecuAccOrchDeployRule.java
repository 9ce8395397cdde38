/*
 * Supplies the rule entity for the deploy flow by passing SecuAccOrchDeployAction,
 * DefaultVnSecAccDeployAction and SecuAccDeploymentFinish, in that argument order, to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.action.deploy.DefaultVnSecAccDeployAction;
import com.huawei.campus.fabric.security.access.service.srvorch.action.deploy.SecuAccOrchDeployAction;
import com.huawei.campus.fabric.security.access.service.srvorch.common.SecuAccDeploymentFinish;

public class SecuAccOrchDeployRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This has the same shape as the delete rule, with the deploy actions taking the place of
        // the delete ones and SecuAccDeploymentFinish passed last.
        return GtMapUtil.newSuccessFlowRule(SecuAccOrchDeployAction.class, DefaultVnSecAccDeployAction.class,
            SecuAccDeploymentFinish.class);
    }

}
