/*
 * Asynchronous step that persists allowed-VLAN settings for layer-2 virtual networks. process
 * takes the VN to deploy from the UptObjVNDeploy input and asks AllowVlanProcess to build a
 * PersistSecuAccServiceInput only when the network type is L2. callSubRule sends that input by
 * RPC, so for non-L2 networks the step succeeds without any call.
 */
package com.huawei.campus.fabric.virtual.network.service.action.secuacc;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.AllowVlanProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;

/**
 * 持久化二层网络的允许VLAN配置
 */
public class PersistAllowVlanService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-update-secu-allow-db";

    /**
     * Remains null for non-L2 networks, which is how callSubRule knows to skip the RPC.
     */
    private PersistSecuAccServiceInput persistInput;

    public PersistAllowVlanService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();

        // Non-L2 networks end the step with SUCCESS rather than an error, so the workflow
        // continues.
        if (!NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // gid is passed so that AllowVlanProcess works in this workflow's context.
        this.persistInput = AllowVlanProcess.INSTANCE.process(gid, vn);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The null check is the only thing that separates the L2 path from the skipped path.
        if (null != persistInput) {
            // 超时时间30分钟
            super.rpcRequest(HuaweiAcCampusFabricSecuaccCmptService.class, persistInput,
                    getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
