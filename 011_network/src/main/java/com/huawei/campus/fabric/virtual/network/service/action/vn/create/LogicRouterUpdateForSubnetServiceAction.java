/*
 * Sends a logic-router update that has already been prepared for a segment of a virtual network.
 * It skips the same cases as the delete variant: L2 networks, L3_VLAN networks and a missing
 * segment. It builds nothing itself; process() copies the UpdateLogicRouterInput that the
 * CfgObj4VNDeploy input holds under getLogicRouterUpdate(). callSubRule() logs that value and
 * sends it to the logic-routers service only when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * service action to update the logic router for a segment
 */
public class LogicRouterUpdateForSubnetServiceAction extends CommonAsynAction {
    /**
     * A fixed serialization id; changing it stops previously serialized instances of this action
     * from being read.
     */
    private static final long serialVersionUID = -6104475300794222264L;

    private static final Logger log = LoggerFactory.getLogger(LogicRouterUpdateForSubnetServiceAction.class);

    private static final String STEP_NAME = "logic-router-updt-subnet";

    /**
     * request nbi input
     */
    private UpdateLogicRouterInput updateLogicRouter;

    /**
     * Constructor
     */
    public LogicRouterUpdateForSubnetServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // get input data from rule builder
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        // Both checks call input.getVn(), so the deploy input must carry a VN before this step
        // runs.
        if (NetworkTypeUtil.isL2Network(input.getVn().getNetworkType())
            || NetworkType.L3_VLAN.equals(input.getVn().getNetworkType())) {
            log.info("nothing happened, return success");
            return CommonRuleToken.SUCCESS;
        }

        // 没有segment，无需更新lr
        if (null == input.getSegment()) {
            return CommonRuleToken.SUCCESS;
        }
        // The request is taken from the input as it is rather than built here. If the input holds
        // null, callSubRule() sends nothing.
        updateLogicRouter = input.getLogicRouterUpdate();

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The value is logged before the null check, so skipped cases log null.
        log.info("update logic router 4 segment :{} ", updateLogicRouter);
        Transform<CommonRuleToken> comTrans = getCommonTransfrom();
        if (updateLogicRouter != null) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, updateLogicRouter, comTrans,
                    1800000L);
        }
        // SUCCESS is returned whether or not an update was sent.
        return CommonRuleToken.SUCCESS;
    }
}
