/*
 * Synchronous step that hands the whole update deploy object to
 * VirtualNetworkProcess.updateVirtualNetwork. A BaseException thrown there leaves process without
 * the success token; otherwise the step reports success.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class VNUpdateValidateServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-update-virtual-network-srv";

    public VNUpdateValidateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetworkProcess.INSTANCE.updateVirtualNetwork(gid, uptObjVNDeploy);
        return CommonRuleToken.SUCCESS;
    }
}
