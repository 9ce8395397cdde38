/*
 * Deploys IGMP snooping VLAN multicast settings. process has MulticastVlanProcess turn the
 * VirtualMulticastServiceBo into one UpdateIgmpSnoopingVlanInput and keeps it in the input field.
 * callSubRule then sends that request to NetFabricIgmpSnoopingIapiService. Sending is skipped when
 * there is no request or when it has no L2 VLAN multicast items.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastVlanProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * create multicast vlan
*/
public class MulticastVlanDeployAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(MulticastVlanDeployAction.class);
    private static final long serialVersionUID = 14987997212692962L;

    /**
     * Shared between process, which sets it, and callSubRule, which reads it.
     */
    private UpdateIgmpSnoopingVlanInput input;

    /**
     * 构造
     */
    public MulticastVlanDeployAction() {
        super("Multicast-Vlan-Deploy-Action");
    }

    /**
     * 处理
     * @return CommonRuleToken
     * @throws BaseException 公共异常
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastServiceBo bo = (VirtualMulticastServiceBo) getInput();
        // Unlike MulticastSourceProcess, this process gets only gid and not the task service id.
        MulticastVlanProcess service = new MulticastVlanProcess(gid);

        input = service.deployVlanMulticast(bo);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        log.info("MulticastVlanDeployAction {}", input);
        // A request with an empty item list is treated as no change and nothing is sent. Only the
        // item list is checked, not any other field of the request.
        if (null != input && !CollectionUtil.isCollectionEmpty(input.getL2VlanMulticastItem())) {
            super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
