/*
 * Synchronous workflow step whose input is a virtual network name, and it has VNStatusCollector
 * collect status for that name under the current gid.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.status;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.impl.status.VNStatusCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public class VirtualNetworkStatusServiceAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-status-virtual-network-srv";

    public VirtualNetworkStatusServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // A null input passes the cast and reaches collect as a null name, while an input of any
        // other non-String type throws ClassCastException.
        String vnName = (String) getInput();
        VNStatusCollector.INSTANCE.collect(this.gid, vnName);
        return CommonRuleToken.SUCCESS;
    }

}
