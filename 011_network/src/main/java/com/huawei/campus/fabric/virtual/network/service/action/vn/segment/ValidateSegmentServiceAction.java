/*
 * Synchronous workflow step that passes its UptObjVNDeploy input and the current gid to
 * VirtualNetworkProcess.updateSubnet, returning success when that call does not throw.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.segment;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class ValidateSegmentServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-segment-update-srv";

    public ValidateSegmentServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // An input of another type throws ClassCastException here, before updateSubnet is reached.
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetworkProcess.INSTANCE.updateSubnet(this.gid, uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
