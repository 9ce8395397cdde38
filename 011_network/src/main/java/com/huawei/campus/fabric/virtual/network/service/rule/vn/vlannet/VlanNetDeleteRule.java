/*
 * Supplies the orchestration view for removing a VLAN network: a success flow that undeploys OSPF
 * first, then deletes BGP, then deletes the VLAN network itself, and ends with the shared
 * virtual-network finish action.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.vlannet;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.BgpDeleteServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.OspfUnDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.delete.VlanNetDeleteServiceAction;

/**
 * Vlan切换流程
 */
public class VlanNetDeleteRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * 获取服务流的编排视图
     *
     * @return 服务流的编排视图
     * @throws SopServiceException SOP异常
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // Order matters here: OSPF and BGP are removed before the VLAN network, while the deploy
        // rule creates the VLAN network before them, so reordering these classes changes which
        // step runs first.
        return GtMapUtil.newSuccessFlowRule(OspfUnDeployServiceAction.class,
            BgpDeleteServiceAction.class,
            VlanNetDeleteServiceAction.class,
            VirtualNetworkCommonFinishAction.class);
    }
}
