/*
 * Pushes an IGMP snooping update for a virtual multicast service. process has
 * VirtualMulticastProcess, built with gid and the task service id, create an
 * UpdateIgmpSnoopingInput from the VirtualMulticastServiceBo and stores it in the input field.
 * callSubRule sends it to NetFabricIgmpSnoopingIapiService. Unlike the deploy actions, no content
 * check is made before sending; only a null request is skipped.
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

/**
* <p>Title: UpdateVirtualMulticastAction</p>
*/
public class UpdateVirtualMulticastAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * The logger's class comes from MethodHandles.lookup, so it names this class without a class
     * literal.
     */
    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final String STEP = "update-igmp-snooping";

    private UpdateIgmpSnoopingInput input;

    /**
     * UpdateVirtualMulticastAction
     */
    public UpdateVirtualMulticastAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastProcess service = new VirtualMulticastProcess(gid, getTaskServiceId());
        // The true flag is passed unchanged to updateVirtualMulticast, and the result replaces any
        // request this instance held before.
        input = service.updateVirtualMulticast((VirtualMulticastServiceBo) getInput(), true);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() {
        LOGGER.info("UpdateIgmpSnoopingInput {}", input);
        if (null != input) {
            super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
