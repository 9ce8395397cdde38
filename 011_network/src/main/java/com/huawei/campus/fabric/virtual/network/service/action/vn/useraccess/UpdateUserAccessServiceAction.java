/*
 * Synchronous step that hands the gid and the whole update object to
 * VirtualNetworkProcess.updateUserAccess and returns SUCCESS once that call completes; a
 * BaseException from it propagates and no token is returned.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.useraccess;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * User access.
 */
public class UpdateUserAccessServiceAction extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-user-access-upt-srv";

    /**
     * UpdateUserAccessServiceAction construct.
     */
    public UpdateUserAccessServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        // Unlike the model-fill step, this passes the whole UptObjVNDeploy rather than its two
        // VNs.
        VirtualNetworkProcess.INSTANCE.updateUserAccess(gid, uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
