/*
 * Builds and sends a logic-network create request for a virtual network in two steps that share
 * the createInput field. process() reads the CfgObj4VNDeploy rule input and skips L2_VLAN
 * networks. Otherwise it asks LogicNetworkSubProcess to build the request from gid, the VN and all
 * of its segments. callSubRule() then sends that request to the logic-network service, but only
 * when a request was built.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.CreateLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.HuaweiAcIapiSvoLogicNetworkService;

/**
 * Action for creating Logic Networks
 *
 */
public class LogicNetworkCreateSubServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-logic-network-sub-srv";

    /**
     * Null unless process() built a request; callSubRule() reads a null value as nothing to send.
     */
    private CreateLogicNetworkInput createInput;

    /**
     * Constructor
     */
    public LogicNetworkCreateSubServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        /* init from rule input obj */
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        final VNEntity vn = input.getVn();
        // The equality test is called on the constant, so a null network type does not throw here
        // and goes on to request building.
        if (NetworkType.L2_VLAN.equals(vn.getNetworkType())) {
            // 二层vlan网络，不需要创建逻辑网络
            return CommonRuleToken.SUCCESS;
        }
        // The VN is read from the input a second time here rather than taken from the local vn;
        // both refer to the same getVn() result.
        createInput = LogicNetworkSubProcess.INSTANCE.create(gid, input.getVn(), input.getAllSegments());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // When no request exists, no RPC is made and the step still reports SUCCESS.
        if (null != this.createInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicNetworkService.class, this.createInput, this.getCommonTransfrom(),
                    1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }
}
