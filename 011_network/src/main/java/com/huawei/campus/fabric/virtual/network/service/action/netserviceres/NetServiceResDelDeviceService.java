/*
 * Synchronously removes devices from the network service resources: process casts the input to a
 * list of device ids and passes it with the gid to
 * NetServiceResProcess.INSTANCE.netServiceResDeleteDevice.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;

/**
 * NetServiceResDelDeviceService
 * 网络服务资源删除设备
 *
 */
public class NetServiceResDelDeviceService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-net-res-del-dev-srv";

    /**
     * construct function
     *
     */
    public NetServiceResDelDeviceService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The cast checks only that the input is an ArrayList; the String element type is not
        // checked at this point.
        ArrayList<String> delDevIds = (ArrayList<String>) getInput();
        NetServiceResProcess.INSTANCE.netServiceResDeleteDevice(gid, delDevIds);

        return CommonRuleToken.SUCCESS;
    }
}
