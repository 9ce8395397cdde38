/*
 * Synchronously reissues a network service resource: process casts the input to NetServiceResDto
 * and passes it with the gid to NetServiceResProcess.INSTANCE.reissueNetServiceRes.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * NetServiceResReissueService
 * 网络服务资源重新下发
 *
 */
public class NetServiceResReissueService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-reissue-srv";

    /**
     * construct function
     *
     */
    public NetServiceResReissueService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto input = (NetServiceResDto) getInput();
        // The step returns SUCCESS once this call completes; any BaseException from it propagates
        // out of process.
        NetServiceResProcess.INSTANCE.reissueNetServiceRes(gid, input);

        return CommonRuleToken.SUCCESS;
    }
}
