/*
 * Builds the rule for creating a logic subnet as a seventeen-step success chain. It creates the
 * switch, ports and L3 link, then checks and applies the switch and router updates and binds
 * network service resources. Next it creates endpoints and their links, deploys OSPF, BGP and
 * route policies, and updates multicast, then runs the cascade step and the common finish. No
 * PROCESSING loops are added, so each action appears once on the path.
 */
package com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn;

import ats.sop.exception.SopServiceException;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.service.action.multicast.MulticastUpdateAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.VirtualNetworkCommonFinishAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.BgpDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.EPLinkCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.EndPortCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.L3LinkCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicPortCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicPortFirstCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicRouterUpdateForSubnetServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicSwitchCreateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicSwitchUnBindingUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.LogicSwitchUpdateServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.OspfDeployServiceAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.SegmentCascadeVNCnntAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.SubnetUpdtCheckAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNBindNetSerResAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.VNRoutesRoutePolicyCreateAction;

/**
 * 创建逻辑子网
 *
 */
public class LogicSubnetCreateRule implements IRule {
    private static final long serialVersionUID = 1L;

    /**
     * The body only returns what newSuccessFlowRule builds from the listed classes; no addFlow
     * calls follow, unlike the delete rules.
     */
    @Override
    public RuleEntity getRuleEntity() throws SopServiceException {
        // The chain has seventeen actions but only sixteen numbered comments, because step 2 holds
        // two port actions, with LogicPortFirstCreateServiceAction ahead of
        // LogicPortCreateServiceAction. SubnetUpdtCheckAction sits between link creation and the
        // switch unbind and update steps. The three routing steps come after all endpoint work,
        // and the cascade step runs just before the common finish.
        return GtMapUtil.newSuccessFlowRule(
                // 1、LogicSwitch创建
                LogicSwitchCreateServiceAction.class,
                // 2、端口创建
                LogicPortFirstCreateServiceAction.class,
                LogicPortCreateServiceAction.class,
                // 3、三层链路创建
                L3LinkCreateServiceAction.class,
                // 4、检测LS是否需要更新BD ID
                SubnetUpdtCheckAction.class,
                // 5、LS解绑修改
                LogicSwitchUnBindingUpdateServiceAction.class,
                // 6、LR修改
                LogicRouterUpdateForSubnetServiceAction.class,
                // 7、LS修改
                LogicSwitchUpdateServiceAction.class,
                // 8、网络服务绑定
                VNBindNetSerResAction.class,
                // 9、EP创建
                EndPortCreateServiceAction.class,
                // 10、EP链路创建
                EPLinkCreateServiceAction.class,
                // 11、OSPF部署
                OspfDeployServiceAction.class,
                // 12、BGP
                BgpDeployServiceAction.class,
                // 13、RoutePlicy创建
                VNRoutesRoutePolicyCreateAction.class,
                // 14、ANM组播地址修改
                MulticastUpdateAction.class,
                // 15、业务后置串联业务
                SegmentCascadeVNCnntAction.class,
                // 16、入库
                VirtualNetworkCommonFinishAction.class
        );
    }
}
