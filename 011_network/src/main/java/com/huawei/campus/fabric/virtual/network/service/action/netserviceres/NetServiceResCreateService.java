/*
 * Synchronously creates a network service resource: process casts the input to NetServiceResDto
 * and passes it, with the gid and the task service id, to
 * NetServiceResProcess.INSTANCE.createNetServiceRes.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * NetServiceResCreateService
 * 网络服务资源创建
 *
 */
public class NetServiceResCreateService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-create-srv";

    /**
     * construct function
     *
     */
    public NetServiceResCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // This is the only network service resource sync action here that also passes the task
        // service id; the step succeeds whenever the call returns without throwing.
        NetServiceResProcess.INSTANCE.createNetServiceRes(gid, getTaskServiceId(), input);

        return CommonRuleToken.SUCCESS;
    }
}
