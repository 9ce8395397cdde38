/*
 * Synchronously adds a batch of fabric devices to the network service resources: process casts the
 * input to a FabricDeviceInfo array and passes it with the gid to
 * NetServiceResProcess.INSTANCE.netServiceResAddDevice.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * NetServiceResAddDeviceService
 * 网络服务资源添加设备
 *
 */
public class NetServiceResAddDeviceService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-add-dev-srv";

    /**
     * construct function
     *
     */
    public NetServiceResAddDeviceService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input must be a FabricDeviceInfo array; any other type fails the cast with
        // ClassCastException before any device is handled.
        FabricDeviceInfo[] input = (FabricDeviceInfo[]) getInput();
        // No result is kept and nothing is sent from this step, so the step succeeds whenever this
        // call returns without throwing.
        NetServiceResProcess.INSTANCE.netServiceResAddDevice(gid, input);

        return CommonRuleToken.SUCCESS;
    }
}
