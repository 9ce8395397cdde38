/*
 * Synchronous workflow step that passes its UptObjVNDeploy input and the current gid to
 * VirtualNetworkProcess.changeUptObjVNDeploy, then reports success.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.segment;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class DeleteSegmentServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * DeleteSegmentCheckAction uses the same step name, so this string alone does not tell the two
     * steps apart.
     */
    private static final String STEP_NAME = "step-segment-delete-srv";

    public DeleteSegmentServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        // Any BaseException from changeUptObjVNDeploy propagates out of process, so SUCCESS is
        // returned only when the call completes.
        VirtualNetworkProcess.INSTANCE.changeUptObjVNDeploy(this.gid, uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
