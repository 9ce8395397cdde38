/*
 * Supplies the orchestration view for deploying a VLAN network as one success flow of four
 * actions: the VLAN network is deployed, then OSPF, then BGP, and the common virtual-network
 * finish action closes the flow.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.vlannet;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.BgpDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.OspfDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VlanNetDeployServiceAction;

/**
 * Vlan切换流程
 */
public class VlanNetDeployRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * 获取服务流的编排视图
     *
     * @return 服务流的编排视图
     * @throws SopServiceException SOP异常
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The VLAN network step is listed ahead of OSPF and BGP, the mirror of the delete rule,
        // which lists OSPF and BGP ahead of the VLAN network; keep both orders in step when adding
        // actions.
        return GtMapUtil.newSuccessFlowRule(VlanNetDeployServiceAction.class,
            OspfDeployServiceAction.class,
            BgpDeployServiceAction.class,
            VirtualNetworkCommonFinishAction.class);
    }
}
