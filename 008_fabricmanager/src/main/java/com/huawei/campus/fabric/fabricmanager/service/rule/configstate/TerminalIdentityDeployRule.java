/*
 * Declares the terminal identity deployment flow as two ordered steps. The AOC configuration
 * action for terminal identity comes first, and the same void finish step used by
 * PolicyDomainDeployRule comes last.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.configstate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.device.TerminalIdentityAocConfigAction;
import com.huawei.campus.fabric.fabricmanager.service.action.fabric.common.FabricCommonVoidFinish;

/**
 * TerminalIdentity 部署流程
 */
public class TerminalIdentityDeployRule implements IRule {
    /**
     * Serialization version for this class. Its value matches two other rules, but Java compares
     * it only against this class's own stored form.
     */
    private static final long serialVersionUID = -2820381007131264508L;

    /**
     * The steps in this array are listed in order. A SopServiceException from GtMapUtil is passed
     * up unchanged.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {TerminalIdentityAocConfigAction.class, FabricCommonVoidFinish.class});
    }
}
