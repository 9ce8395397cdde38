/*
 * Applies the NetStaticRoute input through IVirtualNetworkService.updateVNStaticRoutes. When the
 * returned entity has at least one static route, the step stores it under gid, the task service id
 * and "nefabric-virtualnetwork" so UpdateVNStaticRoutesAocAction can send it. The step returns
 * SUCCESS either way; when nothing is stored, the AOC phases find an empty collection and skip
 * their RPCs.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IVirtualNetworkService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetStaticRoute;

public class UpdateVNStaticRoutesDBAction extends CommonSyncAction implements INetFabricConstants
{
    /**
     * SERIAL VERSION UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action Step
     */
    private static final String STEP_NAME = "update-vn-static-route";

    public UpdateVNStaticRoutesDBAction()
    {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException
    {
        NetStaticRoute routes2Deploy = (NetStaticRoute) this.getInput();

        IVirtualNetworkService service = SpringBeanFactory.getBean(IVirtualNetworkService.class);
        VirtualNetworkEntityManger vn2Deploy = service.updateVNStaticRoutes(routes2Deploy);
        // Unlike the undeploy DB step, this check looks at the static routes rather than the VPN,
        // so an entity with an empty route list is not passed on.
        if (null != vn2Deploy && !CollectionUtil.isCollectionEmpty(vn2Deploy.getStaticRoutes()))
        {
            GtMapUtil.putValue(gid, getTaskServiceId(),
                    "nefabric-virtualnetwork", vn2Deploy);
        }
        return CommonRuleToken.SUCCESS;
    }
}
