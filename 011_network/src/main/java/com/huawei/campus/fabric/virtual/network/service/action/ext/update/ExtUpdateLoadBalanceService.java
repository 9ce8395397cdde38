/*
 * Deploys load-balance configuration for a tenant's fabric when an external gateway in shared vrf
 * mode on a layer-3 network is updated. process builds the input through VPNLoadBalanceProcess
 * from the gid, the tenant id and the fabric id, and stores it in a field. callSubRule sends it
 * over the load-balance RPC only if that field was set, so it relies on process having run first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.process.VPNLoadBalanceProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;

/**
 * 下发loadBalance配置
 *
 */
public class ExtUpdateLoadBalanceService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-ext-update-load-balance-srv";

    /**
     * The timeout given to rpcRequest, the same value the other steps pass inline.
     */
    private static final int TIME_OUT = 1800000;

    private DeployLoadBalanceInput  deployLoadBalanceInput;


    public ExtUpdateLoadBalanceService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) getInput();

        // Both conditions must hold, so exclusive mode, a null vrf type or any network type other
        // than L3_NETWORK skips the step and leaves the field null.
        if (!VrfType.SHARED.equals(input.getVrfType()) || !NetworkType.L3_NETWORK
            .equals(input.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        String tenantId = input.getTenantId();
        // The gateway must carry a fabric here; this line reads it without a null check.
        String fabricId = input.getFabric().getFabricId();

        deployLoadBalanceInput = VPNLoadBalanceProcess.INSTANCE.deployLoadBalance(gid, tenantId, fabricId);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (deployLoadBalanceInput != null) {
            super.rpcRequest(NetFabricLoadBalanceIapiService.class,
                deployLoadBalanceInput, getCommonTransfrom(), TIME_OUT);
        }
        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
