/*
 * Synchronous workflow step that passes the gid and the deploy and deployed virtual networks from
 * its UptObjVNDeploy input to VNDeviceProcess.updateAcsessModel.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VNDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class AccessModelUpdateAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * AccessModelDelAction uses this same step name.
     */
    private static final String STEP_NAME = "step-updt-access-model-srv";

    public AccessModelUpdateAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        // The gid is passed here as an argument, unlike in the add and delete steps, so it is not
        // written onto the input object.
        VNDeviceProcess.INSTANCE.updateAcsessModel(this.gid, uptObjVNDeploy.getDeployVn(),
            uptObjVNDeploy.getDeployedVn());
        return CommonRuleToken.SUCCESS;
    }
}
