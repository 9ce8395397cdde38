/*
 * Removes the static routes that NqaProcess.delStaticRoute derives from an NqaDeleteDto and the
 * inherited gid. process() builds the list of DeployStaticRoutesInput, and callSubRule() sends
 * each entry over NetFabricVnetIapiService. The list field carries the requests between the
 * phases, so process() runs first on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;

/**
 * NqaDelStaticRouteServic
 *
 */
public class NqaDelStaticRouteServic extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-del-staticroute-srv";

    /**
     * Kept as a List, so the requests are sent in the order NqaProcess returned them.
     */
    private List<DeployStaticRoutesInput> listNqaStaticRoute;

    public NqaDelStaticRouteServic() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDeleteDto dto = (NqaDeleteDto) getInput();
        listNqaStaticRoute = NqaProcess.INSTANCE.delStaticRoute(gid, dto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // An empty list turns the step into a no-op that still reports SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(listNqaStaticRoute)) {
            for (DeployStaticRoutesInput nqaStaticRoute : listNqaStaticRoute) {
                // Each route is its own request with a 600000 timeout. A BaseException on one
                // request leaves the routes after it unsent.
                super.rpcRequest(NetFabricVnetIapiService.class, nqaStaticRoute,
                    getCommonTransfrom(), 600000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
