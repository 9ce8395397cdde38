/*
 * Synchronous workflow step that either updates or creates the access model for the virtual
 * network in its UptObjVNDeploy input, and the VN type of the deploy VN decides which.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VNDeviceProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class AccessModelAddAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-add-access-model-srv";

    public AccessModelAddAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        // The gid is stored on the input because createAcsessModel receives only that object and
        // no separate gid.
        uptObjVNDeploy.setGid(this.gid);

        // A DEFAULT-type VN has its access model updated from the deployed to the deploy VN. Every
        // other type, including a null type (DEFAULT.equals(null) is false), goes to
        // createAcsessModel.
        if (VNType.DEFAULT.equals(uptObjVNDeploy.getDeployVn().getType())) {
            VNDeviceProcess.INSTANCE.updateAcsessModel(this.gid, uptObjVNDeploy.getDeployVn(),
                uptObjVNDeploy.getDeployedVn());
        } else {
            VNDeviceProcess.INSTANCE.createAcsessModel(uptObjVNDeploy);
        }
        return CommonRuleToken.SUCCESS;
    }
}
