/*
 * Refreshes VN instance status for one fabric by running a CommonAsyncTask with the status rule
 * class, synchronously on the calling thread.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.status.VirtualNetworkStatusRule;

/**
 * 刷新VN实例状态
 *
 */
public class RefreshVNStatusTask implements Runnable {
    private final boolean manualTask;
    private final String fabricId;

    /**
     * 功能描述：构造函数
     *
     * @param manualTask  flag
     * @param fabricId 网络id
     */
    public RefreshVNStatusTask(boolean manualTask, String fabricId) {
        this.manualTask = manualTask;
        this.fabricId = fabricId;
    }

    @Override
    public void run() {
        // Manual triggers always run. Non-manual runs proceed only on the cluster leader, so only
        // that node performs them.
        if (manualTask || VirtualNetworkServiceProvider.isClusterLeader()) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(VirtualNetworkStatusRule.class, fabricId);
            commonAsyncTask.run();
        }
    }
}
