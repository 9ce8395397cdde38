/*
 * Asynchronous step that deploys secure-access configuration for a VN. process copies the VN ID,
 * device ID, upgrade flag and edge-bound VLANs from the SecAccDeploy step input into a
 * DeploySecuAccServiceInput. callSubRule sends that input to the secure-access component by RPC,
 * so it relies on process having filled the field first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.secuacc;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;

/**
 * 下发安全接入服务
 */
public class DeploySecuAccService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-update-secu-acc-cfg";

    /**
     * Built in process and read in callSubRule; null means no RPC is sent.
     */
    private DeploySecuAccServiceInput delpoyInput;

    public DeploySecuAccService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        SecAccDeploy cfgObj4VNDeploy = (SecAccDeploy) getInput();
        // Each field is copied as-is from the input object; no value is checked or defaulted here.
        delpoyInput = new DeploySecuAccServiceInputBuilder()
                .setVnId(cfgObj4VNDeploy.getVnId())
                .setDeviceId(cfgObj4VNDeploy.getDeviceId())
                .setUpgrade(cfgObj4VNDeploy.isUpgrade())
                .setEdgesBindVlan(cfgObj4VNDeploy.getEdgesBindVlans())
                .build();
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The same 30-minute timeout is used by the other secure-access RPC steps in this package.
        if (null != delpoyInput) {
            // 超时时间30分钟
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, delpoyInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
