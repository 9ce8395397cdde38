/*
 * Declares the virtual-network deployment rule, whose steps save the network, push it through AOC
 * and then finish.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy.DeployVirtualNetworkAocAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy.DeployVirtualNetworkDBAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy.DeployVirtualNetworkFinish;

public class DeployVirtualNetworkRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The DB action listed first puts the entity under "nefabric-virtualnetwork", which the
        // AOC action listed second reads back.
        Class<?>[] classsArray =
                {DeployVirtualNetworkDBAction.class, DeployVirtualNetworkAocAction.class, DeployVirtualNetworkFinish.class};
        return GtMapUtil.newSuccessFlowRule(classsArray);
    }
}
