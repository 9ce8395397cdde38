/*
 * Builds and sends a logic-switch update used when a subnet is unbound. process() logs the
 * CfgObj4VNDeploy input and returns early for L2 and L3_VLAN networks. Otherwise it has
 * LogicSwitchProcess derive an UpdateLogicSwitchInput from the input's logic-router update, its
 * segment and its passthrough value. callSubRule() sends that request to the logic-switches
 * service only when it is non-null. Unlike the router update actions, this one does not check
 * separately for a missing segment, so a null segment goes to the builder.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action for updating Logic Switch on subnet unbinding
 */
public class LogicSwitchUnBindingUpdateServiceAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(LogicSwitchUnBindingUpdateServiceAction.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-logic-switch-srv-4unbinding";

    /**
     * Holds the request between process() and callSubRule(); null means no RPC is made.
     */
    private UpdateLogicSwitchInput updateInput;

    public LogicSwitchUnBindingUpdateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        log.info("Logic switch update unbind service action, CfgObj4VNDeploy input is :{}", input);

        // getVn() is used without a null check, so the deploy input must carry a VN.
        if (NetworkTypeUtil.isL2Network(input.getVn().getNetworkType())
                || NetworkType.L3_VLAN.equals(input.getVn().getNetworkType())) {
            log.info("nothing happened, return success");
            return CommonRuleToken.SUCCESS;
        }
        // The first argument is the same getLogicRouterUpdate() value that the router update
        // action sends as its own request, so the switch update draws on that router data.
        this.updateInput = LogicSwitchProcess.INSTANCE.updateLogicSwitch4UnBindSubnet(input.getLogicRouterUpdate(),
                input.getSegment(), input.getPassthrough());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != this.updateInput) {
            // Logged only when a request exists, just before the RPC is made.
            log.info("Logic switch update service action 4 unbinding, enter DCN input is :{}", updateInput);
            super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, this.updateInput, this.getCommonTransfrom(),
                    1800000L);
        }
        // SUCCESS is returned whether or not an update was sent.
        return CommonRuleToken.SUCCESS;
    }

}
