/*
 * Removes a security-access service as a deletion step. process converts the SecAccDeploy input
 * into a RemoveSecuAccServiceInput through SecuAccSvcOrchProcess and keeps it in input.
 * callSubRule sends that request over the secure-access component RPC service when it is present.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.SecuAccSvcOrchProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInput;

public class SecurityAccessDeleteDeployAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-deploy-secu-acc-srv";

    /**
     * Null until process runs; a null value makes callSubRule skip the RPC.
     */
    private RemoveSecuAccServiceInput input;

    /**
     * 构造一个新的 安全外联部署 删除反向action，包含名字
     *
     */
    public SecurityAccessDeleteDeployAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The step input must be a SecAccDeploy, and any other type fails this cast.
        SecAccDeploy cfgObj4VNDeploy = (SecAccDeploy) getInput();
        input = new SecuAccSvcOrchProcess().buildSecuAccRemovingInput(cfgObj4VNDeploy);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != input) {
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, input, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
