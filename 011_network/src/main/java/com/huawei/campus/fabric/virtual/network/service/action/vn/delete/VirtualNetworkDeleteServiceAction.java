/*
 * Deletes a virtual network as one synchronous workflow step. It passes the VirtualNetWork input
 * and the workflow gid to VirtualNetworkProcess, and any BaseException thrown there propagates.
 * Otherwise the step reports success.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 删除virtual-network
 *
 */
public class VirtualNetworkDeleteServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    /**
     * 删除virtual-network的ActionID
     */
    private static final String STEP_NAME = "step-del-virtual-network-srv";

    /**
     * constructor function
     */
    public VirtualNetworkDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The step input must be a VirtualNetWork, or this cast throws ClassCastException.
        VirtualNetWork vn = (VirtualNetWork) getInput();
        VirtualNetworkProcess.INSTANCE.deleteVirtualNetwork(gid, vn);
        return CommonRuleToken.SUCCESS;
    }
}
