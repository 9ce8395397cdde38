/*
 * Synchronously deletes a network service resource: process casts the input to NetServiceResDto
 * and passes it with the gid to NetServiceResProcess.INSTANCE.deleteNetServiceRes.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * NetServiceResDeleteService
 * 网络服务资源删除
 *
 */
public class NetServiceResDeleteService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-delete-srv";

    /**
     * construct function
     *
     */
    public NetServiceResDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // Nothing is stored or sent from this step; it succeeds whenever this call returns without
        // throwing a BaseException.
        NetServiceResProcess.INSTANCE.deleteNetServiceRes(gid, input);

        return CommonRuleToken.SUCCESS;
    }
}
