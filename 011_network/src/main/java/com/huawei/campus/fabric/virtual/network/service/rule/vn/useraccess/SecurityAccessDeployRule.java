/*
 * Builds the rule for deploying security access: DeploySecuAccService, then
 * UserAccessUpdateMulticastAction, then VirtualNetworkCommonFinishAction.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UserAccessUpdateMulticastAction;
import com.huawei.campus.fabric.virtual.network.service.action.secuacc.DeploySecuAccService;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;

/**
 * Service Security Access Deploy Rule
 *
 */
public class SecurityAccessDeployRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The multicast update for user access is listed after the security-access deploy and
        // before the shared finish action. The array order is the sequence handed to the helper.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ DeploySecuAccService.class,
            UserAccessUpdateMulticastAction.class, VirtualNetworkCommonFinishAction.class });
    }
}
