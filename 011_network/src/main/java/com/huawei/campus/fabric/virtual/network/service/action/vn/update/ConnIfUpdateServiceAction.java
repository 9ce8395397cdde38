/*
 * Synchronous workflow step that updates the connect interface for the virtual network in its
 * UptObjVNDeploy input through ExtConnInterfaceProcess. It does nothing when there is no deploy VN
 * or when the network is L2 or L3_VLAN.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class ConnIfUpdateServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-con-int-upt-srv";

    public ConnIfUpdateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();

        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();

        // 控制l2network不下发torConnectInterface
        if (null == deployVn || NetworkTypeUtil.isL2Network(deployVn.getNetworkType())
            || NetworkType.L3_VLAN.equals(deployVn.getNetworkType())) {
            // The null check comes first, so getNetworkType is never called on a null VN, and
            // L3_VLAN networks are skipped along with L2 types.
            return CommonRuleToken.SUCCESS;
        }

        // The whole UptObjVNDeploy is passed here, not just deployVn, along with the gid and task
        // service id.
        ExtConnInterfaceProcess.INSTANCE.connectInterfaceUpdate(this.gid, getTaskServiceId(), uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
