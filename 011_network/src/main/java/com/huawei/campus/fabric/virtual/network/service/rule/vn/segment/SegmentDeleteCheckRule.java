/*
 * Builds the rule for the segment-delete check: DeleteSegmentCheckAction first and
 * VirtualNetworkCommonFinishAction last, passed as one ordered array to
 * GtMapUtil.newSuccessFlowRule.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.segment;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.segment.DeleteSegmentCheckAction;

/**
 * Service Segment Delete Check Rule
 *
 */
public class SegmentDeleteCheckRule implements IRule {
    private static final long serialVersionUID = 1L;

    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // A fresh RuleEntity is built on every call and nothing is cached, so repeated calls yield
        // separate entities.
        return GtMapUtil.newSuccessFlowRule(new Class<?>[]{ DeleteSegmentCheckAction.class,
            VirtualNetworkCommonFinishAction.class });
    }
}
