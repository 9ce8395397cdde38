/*
 * Supplies the rule entity for persisting a configuration, built by GtMapUtil.newSuccessFlowRule
 * from SecuAccOrchPersistAction followed by SecuAccCommonFinish.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.action.persist.SecuAccOrchPersistAction;
import com.huawei.campus.fabric.security.access.service.srvorch.common.SecuAccCommonFinish;

public class SecuAccOrchPersistRule implements IRule {

    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This mirrors the persist-delete rule and differs only in its action class; no deployment
        // step is part of this rule.
        return GtMapUtil.newSuccessFlowRule(SecuAccOrchPersistAction.class, SecuAccCommonFinish.class);
    }
}
