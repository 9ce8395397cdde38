/*
 * Builds the BGP deployment workflow for the ats.sop rule framework. getRuleEntity passes
 * GtMapUtil.newSuccessFlowRule four step classes in a fixed order: BGP configuration, VXLAN
 * license deployment, ECMP hash deployment, and the BGP finish step.
 */
package com.huawei.campus.fabric.fabricmanager.service.rule.bgp;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.BgpConfigAocAction;
import com.huawei.campus.fabric.fabricmanager.service.action.bgp.BgpConfigFinish;
import com.huawei.campus.fabric.fabricmanager.service.action.hash.EcmpHashDeployService;
import com.huawei.campus.fabric.fabricmanager.service.action.license.VxlanLicenseDeployService;

/**
 * Rule of deploying BGP
 */
public class BgpConfigRule implements IRule {
    /**
     * Version stamp that Java serialization uses for this class. Change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns whatever GtMapUtil builds from the ordered class array. A SopServiceException from
     * that call propagates to the caller.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        return GtMapUtil.newSuccessFlowRule(new Class[] {BgpConfigAocAction.class, VxlanLicenseDeployService.class,
            EcmpHashDeployService.class, BgpConfigFinish.class});
    }
}
