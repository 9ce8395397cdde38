package com.huawei.campus.baseservice.license.domain.listener;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.api.ICloudSubCILicenseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 许可监听注册: 设备数回调与云化 CI 许可回调.
 */
public final class LicenseListenerManager {
    private static final List<ICloudSubCILicenseCallback> CLOUD_CI_LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile IBranchDevInfoInterCallback devInfoListener;

    private LicenseListenerManager() {
    }

    public static List<ICloudSubCILicenseCallback> getCloudCILicListeners() {
        return CLOUD_CI_LISTENERS;
    }

    public static void registerCloudCILicListener(ICloudSubCILicenseCallback listener) {
        CLOUD_CI_LISTENERS.add(listener);
    }

    public static IBranchDevInfoInterCallback getDevInfoListener() {
        return devInfoListener;
    }

    public static void registerDevInfoListener(IBranchDevInfoInterCallback listener) {
        devInfoListener = listener;
    }
}
