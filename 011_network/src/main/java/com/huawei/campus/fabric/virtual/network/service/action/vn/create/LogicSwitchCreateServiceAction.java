/*
 * Builds and sends the logic-switch create request for a virtual network. process() first calls
 * VirtualNetworkProcess.genSegmentAdvisoryLock with gid and the VN, and only after that skips VLAN
 * networks, so the lock call happens for every network type. For the other networks it has
 * LogicSwitchProcess build the request from gid, the task service id, the VN and the full deploy
 * input. callSubRule() sends the request to the logic-switches service when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Action for creating Logic Switch
 *
 */
public class LogicSwitchCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-logic-switch-srv";

    /**
     * logic switch create input
     */
    private DataObject createInput;

    /**
     * Constructor
     */
    public LogicSwitchCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        /* init from rule input obj */
        final CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        final VNEntity vn = input.getVn();
        // 先获取segment咨询锁
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vn);
        // The VLAN check comes after the lock call. Moving the check earlier would stop VLAN
        // networks from reaching genSegmentAdvisoryLock.
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) { // VLAN网络不创建逻辑交换机
            return CommonRuleToken.SUCCESS;
        }
        // The whole deploy input is passed along with the VN, so LogicSwitchProcess reads whatever
        // other fields it needs from it.
        this.createInput = LogicSwitchProcess.INSTANCE.createLogicSwitch(gid, super.getTaskServiceId(), vn, input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The value is null when the VLAN branch returned early or when the builder produced no
        // request; in both cases no RPC is made.
        if (null != this.createInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, this.createInput,
                this.getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

}
