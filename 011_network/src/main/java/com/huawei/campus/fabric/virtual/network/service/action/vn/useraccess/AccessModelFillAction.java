/*
 * Synchronous step that passes the gid and the update object's deploy and deployed VN to
 * VNDeviceProcess.updateAcsessModelnoChange, then reports SUCCESS; a BaseException from that call
 * propagates instead.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.useraccess;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VNDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * The action of model fill.
 */
public class AccessModelFillAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-updt-access-model-srv";

    /**
     * AccessModelFillAction construct.
     */
    public AccessModelFillAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input is cast without a check, so an input of another type fails with
        // ClassCastException.
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VNDeviceProcess.INSTANCE.updateAcsessModelnoChange(gid, uptObjVNDeploy.getDeployVn(),
                uptObjVNDeploy.getDeployedVn());
        return CommonRuleToken.SUCCESS;
    }
}
