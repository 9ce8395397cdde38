/*
 * Synchronous step that deploys the NetStaticRoute input through
 * IVirtualNetworkService.deployStaticRoutes. When the returned entity holds at least one static
 * route, the step stores it in the orchestration map under gid, the task service id and
 * "nefabric-virtualnetwork". DeployStaticRoutesAocAction reads that same key, so when nothing is
 * stored, every AOC phase skips its RPC.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.staticroute;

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

/**
 * Deploys static routes and keeps them for the aoc step
 *
 */
public class DeployStaticRoutesDBAction extends CommonSyncAction implements INetFabricConstants {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "deploy-static-route";

    public DeployStaticRoutesDBAction() {
        super(STEP_NAME);
    }

    /**
     * process step action.
     *
     * @return common Rule token SUCCESS, FAILURE, PENDING
     * @throws BaseException parent Exception
     */
    @Override
    protected CommonRuleToken process() throws BaseException {

        // getInput() must be a NetStaticRoute; any other type throws ClassCastException.
        NetStaticRoute routes2Deploy = (NetStaticRoute) getInput();
        IVirtualNetworkService service = SpringBeanFactory.getBean(IVirtualNetworkService.class);
        VirtualNetworkEntityManger route2Dploy = service.deployStaticRoutes(routes2Deploy);

        // A null result or an empty route list leaves the map unchanged, and the step returns
        // SUCCESS in both cases.
        if (null != route2Dploy && !CollectionUtil.isCollectionEmpty(route2Dploy.getStaticRoutes())) {
            GtMapUtil.putValue(gid, getTaskServiceId(), "nefabric-virtualnetwork", route2Dploy);
        }
        return CommonRuleToken.SUCCESS;
    }
}
