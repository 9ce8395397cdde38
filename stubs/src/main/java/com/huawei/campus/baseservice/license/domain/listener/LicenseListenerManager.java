// Stand-in for the licence service's listener registry: keeps the device-count callback the device manager
// registers through the licence manager; no cloud analytics licence callback is registered here.
package com.huawei.campus.baseservice.license.domain.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 许可监听注册: 设备数回调与云化 CI 许可回调.
 */
public final class LicenseListenerManager {
    private static final List<Object> CLOUD_CI_LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile Object devInfoListener;

    private LicenseListenerManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getCloudCILicListeners() {
        return (List<T>) CLOUD_CI_LISTENERS;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDevInfoListener() {
        return (T) devInfoListener;
    }

    public static void registerDevInfoListener(Object listener) {
        devInfoListener = listener;
    }
}
