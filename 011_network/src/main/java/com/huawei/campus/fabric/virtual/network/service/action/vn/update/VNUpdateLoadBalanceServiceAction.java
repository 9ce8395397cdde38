/*
 * Redeploys load-balance configuration as part of a VN update. process builds a deploy input from
 * the tenant id and fabric id of the VN being deployed, and callSubRule sends it to the fabric
 * load-balance service when one was built. The deployLoadBalanceInput field carries that input
 * between the two phases, so process must run first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VPNLoadBalanceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;

/**
 * 更新负载均衡配置 service action
 */
public class VNUpdateLoadBalanceServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-vn-update-load-balance-srv";

    /**
     * 1000 × 60 × 30 = 1,800,000, the same figure the other update actions pass as a literal
     * timeout.
     */
    private static final int TIME_OUT = 1000 * 60 * 30;

    private DeployLoadBalanceInput deployLoadBalanceInput;

    /**
     * 默认构造函数
     * 
     */
    public VNUpdateLoadBalanceServiceAction() {
        super(STEP_NAME);
    }

    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        String tenantId = uptObjVNDeploy.getDeployVn().getTenantId();
        String fabricId = uptObjVNDeploy.getDeployVn().getFabric().getFabricId();
        // 下发负载均衡配置
        deployLoadBalanceInput = VPNLoadBalanceProcess.INSTANCE.deployLoadBalance(gid, tenantId, fabricId);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (deployLoadBalanceInput != null) {
            super.rpcRequest(NetFabricLoadBalanceIapiService.class, deployLoadBalanceInput, getCommonTransfrom(),
                TIME_OUT);
        }
        return CommonRuleToken.SUCCESS;
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
