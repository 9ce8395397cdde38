/*
 * Builds and sends the logical connection-interface creation request for a virtual network's
 * external gateways. process skips the step for missing, layer-2 and L3_VLAN networks. Otherwise
 * it passes the network, its external gateways and its passthrough setting to
 * ExtConnInterfaceProcess and keeps the result. callSubRule sends that result to the
 * logic-interfaces service when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.CreateMultiLogicInterfacesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;

/**
 * 下发连接接口ConnIf资源创建
 */
public class ConnIfCreateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-ext-conn-int-crt-srv";
    /**
     * Filled by process and consumed by callSubRule; a null value means there is nothing to send.
     */
    private CreateMultiLogicInterfacesInput createInput;

    /**
     * 构造函数
     */
    public ConnIfCreateAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        // Besides every layer-2 type, L3_VLAN also returns here, so only the other layer-3 types
        // get connection interfaces.
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())
                || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        createInput = ExtConnInterfaceProcess.INSTANCE.createConnectInterface(getGid(), getTaskServiceId(), vn,
                input.getExtGws(), input.getPassthrough());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Null when process returned early or the builder returned no request; in that case no RPC
        // is made and the step still succeeds.
        if (null != createInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicInterfacesService.class, createInput,
                    getCommonTransfrom(), 1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
