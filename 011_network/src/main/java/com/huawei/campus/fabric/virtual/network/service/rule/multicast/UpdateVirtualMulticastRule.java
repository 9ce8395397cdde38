/*
 * Returns the rule for updating a virtual multicast service as five ordered action classes.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.multicast;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.LogicPortUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.MulticastSourceDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.MulticastVlanDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UpdateVirtualMulticastAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UpdateVirtualMulticastFinish;

/**
 * 更新组播rule
 *
 */
public class UpdateVirtualMulticastRule implements IRule {
    /**
     * Serialization version id, kept at 1L.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Same sequence as CreateVirtualMulticastRule, except that LogicPortUpdateAction and
        // UpdateVirtualMulticastAction take the place of the create actions.
        // UpdateVirtualMulticastStateAction is absent, so no separate state step comes before
        // UpdateVirtualMulticastFinish.
        return GtMapUtil.newSuccessFlowRule(new Class[]{LogicPortUpdateAction.class,
                UpdateVirtualMulticastAction.class, MulticastSourceDeployAction.class,
                MulticastVlanDeployAction.class, UpdateVirtualMulticastFinish.class,});
    }
}
