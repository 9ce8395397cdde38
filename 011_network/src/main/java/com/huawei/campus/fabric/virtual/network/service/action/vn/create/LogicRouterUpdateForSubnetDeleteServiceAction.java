/*
 * Prepares and sends an update to a logic router after a segment is removed from a virtual
 * network. process() returns early for L2 networks, for L3_VLAN networks and when the input has no
 * segment. Otherwise it has LogicRouterProcess derive an UpdateLogicRouterInput from the segment,
 * the VN and the logic router carried in the CfgObj4VNDeploy input. callSubRule() logs the stored
 * request and sends it to the logic-routers service if it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicRouterProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * service action to update the logic router for a segment delete
 */
public class LogicRouterUpdateForSubnetDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicRouterUpdateForSubnetDeleteServiceAction.class);

    /**
     * request nbi input
     */
    private UpdateLogicRouterInput updateLogicRouter;

    /**
     * Constructor
     */
    public LogicRouterUpdateForSubnetDeleteServiceAction() {
        // The step is registered under this class's fully qualified name instead of a STEP_NAME
        // constant, so renaming or moving the class changes the step name.
        super(LogicRouterUpdateForSubnetDeleteServiceAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // get input data from rule builder
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        // input.getVn() is used without a null check, so this step requires the deploy input to
        // carry a VN.
        if (NetworkTypeUtil.isL2Network(input.getVn().getNetworkType())
            || NetworkType.L3_VLAN.equals(input.getVn().getNetworkType())) {
            LOGGER.info("nothing happened, return success");
            return CommonRuleToken.SUCCESS;
        }

        // 没有segment，无需更新lr
        if (null == input.getSegment()) {
            return CommonRuleToken.SUCCESS;
        }
        // The arguments are the segment, the VN and then the logic router, and all three come from
        // the same deploy input.
        updateLogicRouter = LogicRouterProcess.INSTANCE.updateLogicRouter4SegmentDelete(
                input.getSegment(),
                input.getVn(),
                input.getLogicRouter());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The request is logged even when it is null, for example after one of the early returns.
        LOGGER.info("update logic router 4 segment delete :{} ", updateLogicRouter);
        // The transform is fetched even when no request will be sent.
        Transform<CommonRuleToken> comTrans = getCommonTransfrom();
        if (updateLogicRouter != null) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, updateLogicRouter, comTrans,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
