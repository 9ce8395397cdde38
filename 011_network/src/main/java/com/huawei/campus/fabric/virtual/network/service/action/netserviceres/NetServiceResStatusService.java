/*
 * Synchronously collects network service resource status for one fabric: process reads the input
 * as a fabric id string and passes it with the gid to
 * NetServerResStatusCollector.INSTANCE.collect.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.impl.status.netserviceres.NetServerResStatusCollector;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * NetServiceResStatusService
 * 网络服务资源状态采集
 *
 */
public class NetServiceResStatusService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-status-srv";

    /**
     * construct function
     *
     */
    public NetServiceResStatusService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input must be a String fabric id; any other type fails the cast with
        // ClassCastException.
        String fabricId = (String) getInput();
        NetServerResStatusCollector.INSTANCE.collect(gid, fabricId);

        return CommonRuleToken.SUCCESS;
    }
}
