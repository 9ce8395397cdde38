/*
 * Builds one IGMP snooping update request per virtual multicast service record and sends each to
 * NetFabricIgmpSnoopingIapiService. process creates a VirtualMulticastProcess from the gid and the
 * task service id. It converts every record in the VirtualMulticastServiceBos input and stores the
 * results in inputs. callSubRule later sends each stored request as its own RPC.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast.batch;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBos;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.VirtualMulticastProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInput;

/**
 * UpdateL2VirtualMulticastAction
 * update Leaf L2 multicast, deliver leaf device igmp snooping cfg
 *
 */
public class UpdateL2VirtualMulticastAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP = "update-igmp-snooping";

    /**
     * Filled by process, one entry per service record in input order, and read by callSubRule; it
     * is null until process runs.
     */
    private List<UpdateIgmpSnoopingInput> inputs;

    /**
     * constructor
     *
     */
    public UpdateL2VirtualMulticastAction() {
        super(STEP);
    }

    /**
     * build igmp snooping update inputs
     *
     * @throws BaseException baseException
     * @return CommonRuleToken
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        // The process object gets both the gid and the task service id, unlike the VLAN action,
        // which passes only the gid.
        VirtualMulticastProcess service = new VirtualMulticastProcess(gid, getTaskServiceId());

        VirtualMulticastServiceBos input = (VirtualMulticastServiceBos) getInput();
        // A new list on each run, so only the records of the current input are sent.
        this.inputs = new ArrayList<>();

        for (VirtualMulticastServiceBo bo : input.getMulticastServiceBoList()) {
            this.inputs.add(service.updateL2VirtualMulticast(bo));
        }

        return CommonRuleToken.SUCCESS;
    }

    /**
     * deliver igmp snooping update
     *
     * @return CommonRuleToken
     */
    @Override
    protected CommonRuleToken callSubRule() {
        // The whole send loop is skipped when there are no stored requests, and the step still
        // returns SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(this.inputs)) {
            for (UpdateIgmpSnoopingInput input : this.inputs) {
                // Every stored request is sent with no per-element filter, using the same 1800000
                // timeout argument as the VLAN multicast action.
                super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input, getCommonTransfrom(), 1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
