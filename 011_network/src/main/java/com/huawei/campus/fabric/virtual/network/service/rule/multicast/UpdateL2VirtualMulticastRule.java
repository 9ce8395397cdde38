/*
 * Builds the rule for updating an L2-mode multicast service from three action classes: the two
 * batch-package L2 actions, then UpdateVirtualMulticastFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.multicast;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UpdateVirtualMulticastFinish;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.batch.UpdateL2MulticastVlanAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.batch.UpdateL2VirtualMulticastAction;

/**
 * 更新L2模式的组播rule
 **
 */
public class UpdateL2VirtualMulticastRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Unlike UpdateVirtualMulticastRule, this list has no logical-port, source or generic VLAN
        // deploy step. The finish class is the same one the create and update rules list.
        return GtMapUtil
                .newSuccessFlowRule(new Class[]{UpdateL2VirtualMulticastAction.class,
                        UpdateL2MulticastVlanAction.class, UpdateVirtualMulticastFinish.class});
    }
}
