/*
 * Runnable that starts status synchronisation of network service resources for one fabric by
 * running a CommonAsyncTask built from NetServiceResStatusRule. A scheduled run goes ahead only on
 * the cluster leader, while a manually triggered run skips that check.
 */
package com.huawei.campus.fabric.virtual.network.service.task.netserviceres;

import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.NetServiceResStatusRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.CommonAsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络服务资源状态同步异步任务
 */
public class NetServiceResStatusTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(NetServiceResStatusTask.class);
    /**
     * True for a user-triggered run; it bypasses the leader check in run.
     */
    private final boolean manualTask;
    private final String fabricId;

    /**
     * 构造函数
     *
     * @param fabricId fabricId
     * @param manualTask 手动触发
     */
    public NetServiceResStatusTask(boolean manualTask, String fabricId) {
        this.manualTask = manualTask;
        this.fabricId = fabricId;
    }

    @Override
    public void run() {
        // On a node where isClusterLeader returns false, a scheduled run returns without doing any
        // work.
        if (manualTask || VirtualNetworkServiceProvider.isClusterLeader()) {
            // 执行定时任务
            CommonAsyncTask task = new CommonAsyncTask(NetServiceResStatusRule.class, this.fabricId);
            // The inner task is called directly on the current thread, not handed to an executor.
            task.run();
        }
    }
}
