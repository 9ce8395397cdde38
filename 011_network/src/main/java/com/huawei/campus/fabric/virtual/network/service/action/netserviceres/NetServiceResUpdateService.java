/*
 * Synchronous step that updates a network service resource in one call. process casts the input to
 * NetServiceResDto and passes it, with gid and the task service id, to
 * NetServiceResProcess.updateNetServiceRes. It sends no RPC and keeps no field state.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Function description：更新网络服务资源
 */
public class NetServiceResUpdateService extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-update-srv";

    public NetServiceResUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // A BaseException from the update propagates out of process, so SUCCESS is returned only
        // after the update call completes.
        NetServiceResProcess.INSTANCE.updateNetServiceRes(gid, input, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

}
