/*
 * Builds the rule for creating a virtual multicast service by handing GtMapUtil.newSuccessFlowRule
 * six action classes as one ordered array, from LogicPortCreateAction through
 * UpdateVirtualMulticastFinish.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.multicast;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.CreateVirtualMulticastAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.LogicPortCreateAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.MulticastSourceDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.MulticastVlanDeployAction;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UpdateVirtualMulticastFinish;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.UpdateVirtualMulticastStateAction;

/**
 * 创建组播rule
 *
 */
public class CreateVirtualMulticastRule implements IRule {
    /**
     * Serialization version id, kept at 1L; Java reads it only if the class is Serializable.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The array order is the only sequencing this rule supplies, and the trailing comma after
        // the last class adds no seventh element.
        return GtMapUtil
                .newSuccessFlowRule(new Class[]{LogicPortCreateAction.class, CreateVirtualMulticastAction.class,
                        MulticastSourceDeployAction.class, MulticastVlanDeployAction.class,
                        UpdateVirtualMulticastStateAction.class, UpdateVirtualMulticastFinish.class,});
    }

}
