/*
 * Synchronous step that passes only the deployed virtual network from the update input to
 * VNDeviceProcess.upgradeVNDeviceFrom, then reports success unless that call throws.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VNDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class VNUpgradeVnDeviceFromAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-upgrade-virtual-network-srv";

    public VNUpgradeVnDeviceFromAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VNDeviceProcess.INSTANCE.upgradeVNDeviceFrom(gid, uptObjVNDeploy.getDeployVn());
        return CommonRuleToken.SUCCESS;
    }
}
