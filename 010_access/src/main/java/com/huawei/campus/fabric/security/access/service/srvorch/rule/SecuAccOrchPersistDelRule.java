/*
 * Supplies the rule entity for persisting a deletion, built by GtMapUtil.newSuccessFlowRule from
 * SecuAccOrchPersistDelAction followed by SecuAccCommonFinish.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.action.persist.SecuAccOrchPersistDelAction;
import com.huawei.campus.fabric.security.access.service.srvorch.common.SecuAccCommonFinish;

public class SecuAccOrchPersistDelRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Unlike the deploy and delete rules, this one has a single action and ends with
        // SecuAccCommonFinish rather than SecuAccDeploymentFinish.
        return GtMapUtil.newSuccessFlowRule(SecuAccOrchPersistDelAction.class, SecuAccCommonFinish.class);
    }
}
