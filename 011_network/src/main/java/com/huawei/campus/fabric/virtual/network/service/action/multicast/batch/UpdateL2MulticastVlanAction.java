/*
 * Turns a batch of virtual multicast service records into IGMP snooping VLAN update requests and
 * sends each one as an RPC. process casts the action input to VirtualMulticastServiceBos. It asks
 * a MulticastVlanProcess built with the action's gid for one request per record, and stores the
 * requests in the inputs field. callSubRule then reads that field and sends one rpcRequest to
 * NetFabricIgmpSnoopingIapiService for each request that is non-null and has L2 VLAN multicast
 * items. Nothing is sent unless process has filled the field first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast.batch;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBos;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastVlanProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * create l2 Multicast Group rule action
 * action to deploy vlan multict
 *
 * Action to deploy l2 vlan multicast serivce to switch
 * include create l2 vlan multicast group
 *
 */
public class UpdateL2MulticastVlanAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(UpdateL2MulticastVlanAction.class);

    private static final long serialVersionUID = 14987997212692962L;
    /**
     * Holds the requests built by process, in the same order as the service records, for
     * callSubRule to read; it stays null until process assigns it.
     */
    private List<UpdateIgmpSnoopingVlanInput> inputs;

    /**
     * UpdateL2MulticastVlanAction constructor
     *
     */
    public UpdateL2MulticastVlanAction() {
        super("Multicast-Vlan-Deploy-Action");
    }

    /**
     * process function
     *
     * @throws BaseException BaseException
     * @return CommonRuleToKen
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualMulticastServiceBos input = (VirtualMulticastServiceBos) getInput();

        MulticastVlanProcess service = new MulticastVlanProcess(this.gid);
        // Each process call makes a new list, so requests built on an earlier run are not carried
        // into this one.
        this.inputs = new ArrayList<>();
        for (VirtualMulticastServiceBo bo : input.getMulticastServiceBoList()) {
            // Each result goes into the list as returned, null included, and callSubRule filters
            // the entries later.
            this.inputs.add(service.deployVlanMulticast(bo));
        }

        return CommonRuleToken.SUCCESS;
    }

    /**
     * callSubRule
     * callSubRule
     *
     * @throws BaseException BaseException
     * @return CommonRuleToken
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(this.inputs)) {
            for (UpdateIgmpSnoopingVlanInput input : this.inputs) {
                // A null request or one with no L2 VLAN multicast items is skipped; for example,
                // if there are three requests and one has an empty item list, two RPCs go out.
                if (null != input && !CollectionUtil.isCollectionEmpty(input.getL2VlanMulticastItem())) {
                    // Each request is its own RPC with the same timeout argument of 1800000, three
                    // times the 600000 used by the extend-access and DHCP actions.
                    super.rpcRequest(NetFabricIgmpSnoopingIapiService.class, input, getCommonTransfrom(),
                            1800000L);
                }
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
