/*
 * Wraps one named, managed thread pool in a Guava listening decorator when the class loads. The
 * same instance is handed to every caller, so tasks submitted through it return ListenableFuture
 * objects that accept completion callbacks.
 */
package com.huawei.campus.compoent.aaa.min.future.util;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;

import java.util.concurrent.ExecutorService;

/**
 * ListeningExecutorService的工具类
 */
public final class ListeningExecutorServiceUtil {

    private static ExecutorService executor = ManagedExecutors.getInstance()
        .getThreadPool("ac_campus", "radius_asyn_search_pools");

    /**
     * The decorator delegates all work to the pool above, so every caller shares that pool's
     * threads.
     */
    private static ListeningExecutorService listeningExecutor = MoreExecutors.listeningDecorator(executor);

    private ListeningExecutorServiceUtil() {
    }

    /**
     * 获取ListeningExecutorService
     *
     * @return ListeningExecutorService
     */
    public static ListeningExecutorService getListeningExecutor() {
        return ListeningExecutorServiceUtil.listeningExecutor;
    }
}
