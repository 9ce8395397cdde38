/*
 * Removes a multicast source. process hands the VirtualMulticastServiceBo input to
 * MulticastSourceProcess, built from the gid and task service id, and keeps the
 * DeployMulticastSourceInput it returns. callSubRule logs that input and sends it to the IGMP
 * snooping service. callSubRule reads only the field set by process, so the two must run in that
 * order on one instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastSourceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteMulticastSourceAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(DeleteMulticastSourceAction.class);
    private static final long serialVersionUID = 1L;

    private static final String STEP = "delete-multicast-source";

    /**
     * When deleteMulticastSource returns null, callSubRule sends no request and still reports
     * SUCCESS.
     */
    private DeployMulticastSourceInput input;

    public DeleteMulticastSourceAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastServiceBo bo = (VirtualMulticastServiceBo) getInput();
        MulticastSourceProcess service = new MulticastSourceProcess(gid, getTaskServiceId());
        input = service.deleteMulticastSource(bo);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() {
        // The input is logged before the null check, so a null input is logged as well.
        log.info("MulticastSourceDeployAction {}", input);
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
