/*
 * Deletes the virtual network given as the action input through IVirtualNetworkService. When the
 * service returns an entity with a VPN, the step stores that entity under gid, the task service id
 * and "nefabric-virtualnetwork" for UndeployVirtualNetworkAocAction to read. The step returns
 * SUCCESS either way; storing nothing makes the AOC phases skip their RPCs.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.undeloy;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IVirtualNetworkService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;

public class UndeployVirtualNetworkDBAction extends CommonSyncAction
{
    /**
     * SERIAL VERSION UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action Step
     */
    private static final String STEP_NAME = "create-netsecurityaccess";

    public UndeployVirtualNetworkDBAction()
    {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException
    {
        NetVirtualNetwork vn = (NetVirtualNetwork) this.getInput();

        IVirtualNetworkService service = SpringBeanFactory.getBean(IVirtualNetworkService.class);
        VirtualNetworkEntityManger vn2Deploy = service.deleteVirtualNetwork(vn);
        // Both null checks protect the getVpn() calls in the AOC action, so an entity without a
        // VPN is never stored.
        if (null != vn2Deploy && null != vn2Deploy.getVpn())
        {
            GtMapUtil.putValue(gid, getTaskServiceId(),
                    "nefabric-virtualnetwork", vn2Deploy);
        }
        return CommonRuleToken.SUCCESS;
    }
}
