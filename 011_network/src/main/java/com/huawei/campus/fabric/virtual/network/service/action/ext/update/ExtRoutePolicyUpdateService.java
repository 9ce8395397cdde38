/*
 * Updates the route policy of an external network after a gateway update. VNExtRoutePolicyProcess
 * builds the update from the gid, the task service id and the gateway input in process, and
 * callSubRule sends it over the route-policy RPC. This step has no mode or network-type guard of
 * its own, so whether anything is sent depends only on whether the builder returned a request.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNExtRoutePolicyProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInput;

/**
 *  更新直通网络路由策略
 *
 */
public class ExtRoutePolicyUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-upt-ext-route-policy";

    private UpdateExtRoutePolicyInput updateInput;

    public ExtRoutePolicyUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();
        updateInput = VNExtRoutePolicyProcess.INSTANCE
            .updateIpPrefixEntity4ExtUpdate(gid, getTaskServiceId(), input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null result from the builder means there is nothing to update, and no request is made.
        if (updateInput != null) {
            super.rpcRequest(NetFabricRoutePolicyIapiService.class, updateInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
