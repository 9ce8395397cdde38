/*
 * Builds the rule entity for updating the server of a network security access profile:
 * GtMapUtil.newSuccessFlowRule receives UpdateNetSecuAccProfileServerService followed by
 * UpdateNetSecuAccProfileServerFinish.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish.UpdateNetSecuAccProfileServerFinish;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.update.UpdateNetSecuAccProfileServerService;

/**
 * UpdateNetSecurityAccessProfileServerRule
 *
 */
public class UpdateNetSecurityAccessProfileServerRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // ConfigServerResourceRule ends with this same finish class, so a change to that finish
        // step affects both flows.
        return GtMapUtil.newSuccessFlowRule(UpdateNetSecuAccProfileServerService.class,
                UpdateNetSecuAccProfileServerFinish.class);
    }
}
