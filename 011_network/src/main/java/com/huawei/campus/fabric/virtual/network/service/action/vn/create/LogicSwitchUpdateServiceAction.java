/*
 * Builds and sends a logic-switch update for a segment of a virtual network. process() logs the
 * deploy input and returns early for L2 and L3_VLAN networks. Otherwise it asks
 * LogicSwitchProcess.updateLogicSwitch for an UpdateLogicSwitchInput built from gid, the task
 * service id, the segment and the passthrough value. callSubRule() logs the stored request and
 * sends it to the logic-switches service when it is non-null. It differs from the unbinding
 * variant by passing gid and the task service id instead of the logic-router update.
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
 * Action for updating Logic Switch
 *
 */
public class LogicSwitchUpdateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-logic-switch-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSwitchUpdateServiceAction.class);

    /**
     * logic switch update input
     */
    private UpdateLogicSwitchInput updateInput;

    /**
     * Constructor
     */
    public LogicSwitchUpdateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        final CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        LOGGER.info("Logic switch update service action, CfgObj4VNDeploy input is :{}", input);

        // getVn() is called twice without a null check, so a deploy input without a VN fails here
        // rather than being skipped.
        if (NetworkTypeUtil.isL2Network(input.getVn().getNetworkType())
            || NetworkType.L3_VLAN.equals(input.getVn().getNetworkType())) {
            LOGGER.info("nothing happened, return success");
            return CommonRuleToken.SUCCESS;
        }
        // The segment is passed on without a null check, unlike the router update actions, which
        // return early when the segment is missing.
        this.updateInput = LogicSwitchProcess.INSTANCE.updateLogicSwitch(gid,
            super.getTaskServiceId(), input.getSegment(), input.getPassthrough());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A skipped network type leaves updateInput null, so no log line and no RPC follow.
        if (null != this.updateInput) {
            LOGGER.info("Logic switch update service action, enter DCN input is :{}", updateInput);
            super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, this.updateInput, this.getCommonTransfrom(),
                1800000L);
        }
        // SUCCESS is returned whether or not an update was sent, so the caller sees the same
        // result for a skipped network type and for a sent request.
        return CommonRuleToken.SUCCESS;
    }

}
