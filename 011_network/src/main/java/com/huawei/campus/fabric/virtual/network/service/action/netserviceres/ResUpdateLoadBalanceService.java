/*
 * Recomputes and sends the load balance deployment for the tenant and fabric of a network service
 * resource. process takes only the tenant id and fabric id from the NetServiceResDto. It passes
 * them with gid to VPNLoadBalanceProcess.deployLoadBalance and keeps the resulting
 * DeployLoadBalanceInput. callSubRule sends that input to the load balance RPC only when it is
 * non-null. It passes a longer last argument than the other RPC steps.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.VPNLoadBalanceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;

/**
 * Function description: ResUpdateLoadBalance异步处理
 */
public class ResUpdateLoadBalanceService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-netres-update-load-balance-srv";

    /**
     * 1800000 is three times the 600000L that the other steps in this package pass to rpcRequest.
     */
    private static final int TIME_OUT = 1800000;

    /**
     * Load balance payload built in process; null means callSubRule sends nothing.
     */
    private DeployLoadBalanceInput deployLoadBalanceInput;

    public ResUpdateLoadBalanceService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto resDto = (NetServiceResDto) getInput();
        String tenantId = resDto.getTenantId();
        String fabricId = resDto.getFabricId();
        // The deployment is computed per tenant and fabric, not per resource, so the resource id
        // itself is not used here.
        deployLoadBalanceInput = VPNLoadBalanceProcess.INSTANCE.deployLoadBalance(gid, tenantId, fabricId);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (deployLoadBalanceInput != null) {
            // TIME_OUT is an int, so it is widened to long to match the rpcRequest argument.
            super.rpcRequest(NetFabricLoadBalanceIapiService.class, deployLoadBalanceInput, getCommonTransfrom(),
                    (long) TIME_OUT);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
