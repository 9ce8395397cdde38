/*
 * Supplies the rule entity for the delete flow by passing SecuAccOrchDeleteAction,
 * DealDefaultVNSecAccAction and SecuAccDeploymentFinish, in that argument order, to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.action.delete.DealDefaultVNSecAccAction;
import com.huawei.campus.fabric.security.access.service.srvorch.action.delete.SecuAccOrchDeleteAction;
import com.huawei.campus.fabric.security.access.service.srvorch.common.SecuAccDeploymentFinish;

public class SecuAccOrchDeleteRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The rule is built from exactly these classes in this order, so adding, dropping or
        // reordering one changes the flow; SecuAccDeploymentFinish is passed last.
        return GtMapUtil.newSuccessFlowRule(SecuAccOrchDeleteAction.class, DealDefaultVNSecAccAction.class,
            SecuAccDeploymentFinish.class);
    }

}
