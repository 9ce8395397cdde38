/*
 * Builds and sends the layer-3 logical link creation request for a virtual network. process skips
 * missing, layer-2 and L3_VLAN networks. Otherwise it calls LogicSubnetProcess.createL3Link with
 * gid, the task service id, the network, the deploy input's segment and its passthrough setting,
 * and keeps the result. callSubRule sends the result to the logic-links service when it is
 * non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSubnetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;

/**
 * 下发三层逻辑链路资源创建
 */
public class L3LinkCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-logic-link-srv";
    /**
     * Link request produced by process; null means there is nothing to send.
     */
    private CreateLogicLinkInput createInput;

    /**
     * 构造函数
     */
    public L3LinkCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        VNEntity vn = input.getVn();
        if (null == vn || NetworkTypeUtil.isL2Network(vn.getNetworkType())
                || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // Uses the segment and passthrough values carried by the deploy input, unlike the
        // external-gateway steps, which use the gateway list.
        createInput = LogicSubnetProcess.INSTANCE.createL3Link(gid, getTaskServiceId(),
                vn, input.getSegment(), input.getPassthrough());

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Skips the RPC when process returned early or the builder gave no request.
        if (null != createInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicLinksService.class, createInput,
                    getCommonTransfrom(), 1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
