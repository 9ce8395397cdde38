/*
 * Declares the DHCP relay orchestration rule as a success flow made of a database step, an AOC
 * step and a finish step.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.dhcp.DhcpRelayAocAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.dhcp.DhcpRelayDBAction;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.dhcp.DhcpRelayFinish;

public class DeployDhcpRelayRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The array lists the DB action first, then the AOC action, then the finish action, and
        // GtMapUtil builds the rule from it.
        Class<?>[] classsArray =
                {DhcpRelayDBAction.class, DhcpRelayAocAction.class, DhcpRelayFinish.class};
        return GtMapUtil.newSuccessFlowRule(classsArray);
    }
}
