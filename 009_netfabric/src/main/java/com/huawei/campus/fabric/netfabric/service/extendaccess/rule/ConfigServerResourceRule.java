/*
 * Names the two workflow steps of the server resource configuration rule: getRuleEntity hands
 * ConfigServerResourceService and then UpdateNetSecuAccProfileServerFinish to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish.UpdateNetSecuAccProfileServerFinish;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.serverresource.ConfigServerResourceService;

/**
 * ConfigServerResourceRule
 *
 */
public class ConfigServerResourceRule implements IRule {
    private static final long serialVersionUID = 1189109962369629969L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // UpdateNetSecurityAccessProfileServerRule uses this same finish class, so both flows end
        // in the same finish step.
        return GtMapUtil.newSuccessFlowRule(ConfigServerResourceService.class,
                UpdateNetSecuAccProfileServerFinish.class);
    }
}
