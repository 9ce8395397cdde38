/*
 * Keeps one process-wide executor holder, created by the static holder class on the first
 * getInstance call. On the first getExecutor call the holder wraps a named managed thread pool in
 * a listening executor, and later calls reuse it.
 */
package com.huawei.common.commonvpn.task.refreshvpn;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

/**
 * Refresh Vpn task 执行器
 */
public class RefreshVpnTaskExecutor {
    private ListeningExecutorService executor;

    private static class GetPortInfoTaskExecutorHolder {
        private static final RefreshVpnTaskExecutor INSTANCE = new RefreshVpnTaskExecutor();
    }

    public static RefreshVpnTaskExecutor getInstance() {
        return RefreshVpnTaskExecutor.GetPortInfoTaskExecutorHolder.INSTANCE;
    }

    /**
     * 得到并发执行器服务
     *
     * @return {@link ListeningExecutorService}
     */
    @SuppressWarnings("checkstyle:Indentation")
    public ListeningExecutorService getExecutor() {
        // Built lazily, so the pool is looked up only when first needed. The listening decorator
        // lets callers attach callbacks to the futures of submitted tasks.
        if (executor == null) {
            executor = MoreExecutors
                .listeningDecorator(ManagedExecutors.getInstance().getThreadPool("ac_campus",
                    "fwvpndeploy"));
        }
        return executor;
    }
}
