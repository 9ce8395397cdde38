/*
 * Returns a rule whose steps are five multicast deletion actions, from
 * DeleteVirtualMulticastAction through DeleteVirtualMulticastFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.multicast;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.DeleteMulticastSourceAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.DeleteVirtualMulticastAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.DeleteVirtualMulticastFinish;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.DeleteVirtualMulticastVlanAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.LogicPortDeleteAction;

/**
 * DeleteVirtualMulticastRule RULE
 *
 */
public class DeleteVirtualMulticastRule implements IRule {
    /**
     * Serialization version id for this rule class.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // This order is not the reverse of CreateVirtualMulticastRule:
        // DeleteVirtualMulticastAction comes before LogicPortDeleteAction, while creation lists
        // LogicPortCreateAction first. Any reordering changes the sequence handed to
        // newSuccessFlowRule.
        return GtMapUtil.newSuccessFlowRule(new Class[]{DeleteVirtualMulticastAction.class,
                DeleteMulticastSourceAction.class, LogicPortDeleteAction.class, DeleteVirtualMulticastVlanAction.class,
                DeleteVirtualMulticastFinish.class,});
    }
}
