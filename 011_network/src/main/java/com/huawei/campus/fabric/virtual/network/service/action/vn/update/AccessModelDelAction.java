/*
 * Synchronous workflow step that deletes the access model described by its UptObjVNDeploy input
 * after stamping the current gid onto that input.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VNDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class AccessModelDelAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * AccessModelUpdateAction uses this same step name.
     */
    private static final String STEP_NAME = "step-updt-access-model-srv";

    public AccessModelDelAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        // deleteAcsessModel takes only the input object, so the gid has to be set on it first.
        uptObjVNDeploy.setGid(this.gid);
        VNDeviceProcess.INSTANCE.deleteAcsessModel(uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
