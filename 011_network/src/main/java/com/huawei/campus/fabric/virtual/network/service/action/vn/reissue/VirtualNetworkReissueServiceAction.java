/*
 * Runs one synchronous reissue step for a whole virtual network. It reads the step input as a
 * VirtualNetWork and passes it, with the inherited gid, to
 * VirtualNetworkProcess.INSTANCE.reissueVirtualNetwork, then reports SUCCESS.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.reissue;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class VirtualNetworkReissueServiceAction extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-reissue-virtual-network-srv";

    /**
     * Action for virtual network deployment.<br/>
     */
    public VirtualNetworkReissueServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VirtualNetWork vn = (VirtualNetWork) getInput();

        // A BaseException from the process layer propagates out, so SUCCESS is returned only after
        // the reissue call completes.
        VirtualNetworkProcess.INSTANCE.reissueVirtualNetwork(gid, vn);
        return CommonRuleToken.SUCCESS;
    }
}
