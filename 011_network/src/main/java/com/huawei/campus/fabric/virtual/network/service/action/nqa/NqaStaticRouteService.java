/*
 * Deploys a static route for an NQA entry only when its destination is a usable IPv6 address.
 * process() builds the route with NqaProcess.nqaStaticRoute, and callSubRule() sends it over
 * NetFabricVnetIapiService.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * NqaStaticRouteService
 *
 */
public class NqaStaticRouteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-staticroute-srv";

    /**
     * Typed as DataObject so the built input can go straight to rpcRequest. It stays null when the
     * destination check fails.
     */
    private DataObject nqaStaticRoute;

    public NqaStaticRouteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDto dto = (NqaDto) getInput();
        // nqa ipv6 时才下发,
        if (CommonIpv6Util.isAvailableIpv6(dto.getDestIpv6())) {
            // Runs only when CommonIpv6Util accepts getDestIpv6(). Otherwise no route is built,
            // and the step still succeeds.
            nqaStaticRoute = NqaProcess.INSTANCE.nqaStaticRoute(gid, dto);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Null covers both a skipped destination check and a builder that returned nothing.
        if (null != nqaStaticRoute) {
            super.rpcRequest(NetFabricVnetIapiService.class, nqaStaticRoute,
                getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
