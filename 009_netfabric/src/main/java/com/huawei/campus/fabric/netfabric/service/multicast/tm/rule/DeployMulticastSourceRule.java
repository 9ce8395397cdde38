/*
 * Defines the workflow rule for deploying a multicast source: its rule entity is built from
 * DeploySourceInterfaceAction as the work step and MulticastDeployCommonFinish as the closing
 * step.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.tm.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.action.DeploySourceInterfaceAction;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.action.MulticastDeployCommonFinish;

/**
 * 部署mulnticast Source 规则
 *
 */
public class DeployMulticastSourceRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The finish class here is the same one that UpdateIgmpSnoopingRule and
        // UpdateIgmpSnoopingVlanRule pass, so changes to that finish step affect all three
        // multicast rules.
        return GtMapUtil.newSuccessFlowRule(DeploySourceInterfaceAction.class, MulticastDeployCommonFinish.class);
    }
}
