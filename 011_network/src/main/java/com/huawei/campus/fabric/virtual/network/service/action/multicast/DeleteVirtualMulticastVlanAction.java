/*
 * Removes the IGMP snooping VLAN configuration of a virtual multicast service. process has
 * MulticastVlanProcess, built from the gid alone, derive an UpdateIgmpSnoopingVlanInput from the
 * VirtualMulticastServiceBo input. callSubRule logs that input and, when it is not null, sends it
 * to the IGMP snooping service. It relies on process having run first on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastVlanProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.invoke.MethodHandles;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteVirtualMulticastVlanAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final String STEP = "delete-igmp-snooping-vlan";
    /**
     * A null value makes callSubRule skip the request, and it still returns SUCCESS.
     */
    private UpdateIgmpSnoopingVlanInput input;

    public DeleteVirtualMulticastVlanAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        MulticastVlanProcess service = new MulticastVlanProcess(gid);
        input = service.deleteVirtualMulticastVlan((VirtualMulticastServiceBo) getInput());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The log runs before the null check, so null inputs are logged as well.
        LOGGER.info("UpdateIgmpSnoopingInput {}", input);
        if (null != input) {
            super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
