/*
 * Exposes device-info listener registration through the BranchDevInfoInterApi interface. Each
 * callback passed to addListener is handed directly to LicenseListenerManager, which keeps the
 * registered listeners.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.BranchDevInfoInterApi;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.baseservice.license.domain.listener.LicenseListenerManager;

import org.springframework.stereotype.Component;

/**
 * 获取设备信息实体，实现
 *
 */
@Component
public class BranchDevInfoInterApiImpl implements BranchDevInfoInterApi {
    /**
     * 注册实现监听，并维护设备信息
     *
     * @param ideviceInfoCallback 回调接口
     */
    @Override
    public void addListener(IBranchDevInfoInterCallback ideviceInfoCallback) {
        LicenseListenerManager.registerDevInfoListener(ideviceInfoCallback);
    }
}
