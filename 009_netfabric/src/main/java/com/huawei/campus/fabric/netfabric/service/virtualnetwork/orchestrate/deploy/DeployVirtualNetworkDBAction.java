/*
 * Runs the synchronous save step of virtual-network deployment. It reads the request as input,
 * saves it through the IVirtualNetworkService bean, and puts the entity to deploy in the task map
 * under "nefabric-virtualnetwork" for the AOC step.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IVirtualNetworkService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;

public class DeployVirtualNetworkDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "save-net-virtualnetwork";

    public DeployVirtualNetworkDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetVirtualNetwork vn = (NetVirtualNetwork) getInput();
        IVirtualNetworkService service = SpringBeanFactory.getBean(IVirtualNetworkService.class);
        VirtualNetworkEntityManger vn2Deploy = service.saveVirtualNetwork(vn);
        // Storing only entities with a VPN keeps the AOC action's getVpn() calls from returning
        // null; with no entry, every AOC phase skips its RPC.
        if (null != vn2Deploy && null != vn2Deploy.getVpn()) {
            GtMapUtil.putValue(gid, getTaskServiceId(),
                    "nefabric-virtualnetwork", vn2Deploy);
        }
        // SUCCESS is returned even when nothing was saved, so the flow still moves on.
        return CommonRuleToken.SUCCESS;
    }
}
