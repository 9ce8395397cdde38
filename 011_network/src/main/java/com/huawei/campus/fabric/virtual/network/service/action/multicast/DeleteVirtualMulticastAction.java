/*
 * Removes IGMP snooping configuration for a virtual multicast service. process has
 * VirtualMulticastProcess, built from the gid and task service id, compute an
 * UpdateIgmpSnoopingInput from the VirtualMulticastServiceBo input and keeps it in a field.
 * callSubRule logs that input and, when it is not null, sends it to the IGMP snooping service.
 * callSubRule reads only the field that process sets, so process must run first on the same
 * instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.VirtualMulticastProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.invoke.MethodHandles;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteVirtualMulticastAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final String STEP = "delete-igmp-snooping";
    /**
     * A null value makes callSubRule skip the request, and it still returns SUCCESS.
     */
    private UpdateIgmpSnoopingInput input;

    public DeleteVirtualMulticastAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastProcess service = new VirtualMulticastProcess(gid, getTaskServiceId());
        input = service.deleteVirtualMulticast((VirtualMulticastServiceBo) getInput());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() {
        // The input is logged before the null check, so a null input is logged too.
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
