/*
 * Sends one final delete-logic-switch request for non-VLAN virtual networks in an update task.
 * process asks LogicSwitchProcess to build that request from the gid and task service id alone,
 * without passing any segment list, and keeps it in a field. callSubRule sends it to the
 * logic-switch service only when it is not null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;

/**
 * 删除逻辑交换机
 *
 */
public class LogicSwitchLastDeleteAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-logic-switch-srv";

    /**
     * Null when the network is a VLAN network or when deleteLogicSwitch returns null. In both
     * cases callSubRule skips the RPC.
     */
    private DeleteLogicSwitchInput input;

    /**
     * 构造函数
     */
    public LogicSwitchLastDeleteAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        // Only the gid and task service id are passed, so which switch to delete comes from state
        // that LogicSwitchProcess keys by those two values.
        input = LogicSwitchProcess.INSTANCE.deleteLogicSwitch(gid, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != input) {
            super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, input, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
