/*
 * Decides, synchronously, whether a segment change needs a logic router update and, if so, builds
 * that update without sending it. It skips L2 and L3 VLAN networks and deploy objects with no
 * segment. It also skips cases where the subnet operation that LogicSubnetProcess finds for this
 * gid and service id is SUB_CRT or SUB_DEL. Otherwise LogicRouterProcess builds an
 * UpdateLogicRouterInput from the segment, the VN, the current logic router and all segments, and
 * the result is stored back on the deploy object.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.RpcOperateType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicRouterProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSubnetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SubnetUpdtCheckAction subnet update check
 *
 */
public class SubnetUpdtCheckAction extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(SubnetUpdtCheckAction.class);

    private static final long serialVersionUID = 3079728754004445521L;

    private static final String STEP_NAME = "subnet-updt-check";

    public SubnetUpdtCheckAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();

        boolean isL2Network = NetworkTypeUtil.isL2Network(input.getVn().getNetworkType());
        boolean isL3Vlan = NetworkType.L3_VLAN.equals(input.getVn().getNetworkType());
        if (isL2Network || isL3Vlan) {
            log.info("nothing happened, return success");
            return CommonRuleToken.SUCCESS;
        }

        // 如果没有segment，直接返回
        if (null == input.getSegment()) {
            return CommonRuleToken.SUCCESS;
        }

        // 如果是创建/删除逻辑子网，不用update子网
        RpcOperateType subnetOperType = LogicSubnetProcess.INSTANCE.getSubOperType(gid, serviceId);
        // Only creation and deletion skip the update; NO_OPER and any other value go on to build a
        // router update.
        if (RpcOperateType.SUB_CRT.equals(subnetOperType) || RpcOperateType.SUB_DEL.equals(subnetOperType)) {
            log.warn("It's logic port create or delete for segment: {}. no need to update subnet.",
                input.getSegment());
            return CommonRuleToken.SUCCESS;
        }

        // 封装更新路由器请求参数
        UpdateLogicRouterInput updateLogicRouter = LogicRouterProcess.INSTANCE.updateLogicRouter4Segment(
            input.getSegment(), input.getVn(), input.getLogicRouter(), input.getAllSegments());
        // The request is only attached to the shared CfgObj4VNDeploy through setLogicRouterUpdate;
        // this class issues no RPC of its own.
        input.setLogicRouterUpdate(updateLogicRouter);

        return CommonRuleToken.SUCCESS;
    }
}
