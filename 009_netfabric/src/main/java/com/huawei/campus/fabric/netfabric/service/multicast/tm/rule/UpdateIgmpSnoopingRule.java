/*
 * Defines the workflow rule for the global IGMP snooping update: its rule entity is built from
 * UpdateIgmpSnoopingAction as the work step and MulticastDeployCommonFinish as the closing step.
 */
package com.huawei.campus.fabric.netfabric.service.multicast.tm.rule;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.action.MulticastDeployCommonFinish;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.action.UpdateIgmpSnoopingAction;

/**
 * 全局 Snooping 规则
 *
 */
public class UpdateIgmpSnoopingRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The finish class here is the same one that DeployMulticastSourceRule and
        // UpdateIgmpSnoopingVlanRule pass, so changes to that finish step affect all three rules.
        return GtMapUtil.newSuccessFlowRule(UpdateIgmpSnoopingAction.class, MulticastDeployCommonFinish.class);
    }
}
