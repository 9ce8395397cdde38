/*
 * Completion callback for one security access send: every completion, success or failure, counts
 * the shared latch down once, and a non-null result string, or a fixed info code on failure, is
 * added to the shared results list for the waiting caller.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.google.common.util.concurrent.FutureCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 下发准入配置返回监听
 */
public class SendSecuAccFutureCallback implements FutureCallback<String> {
    private final CountDownLatch latch;

    private final List<String> results;

    public SendSecuAccFutureCallback(CountDownLatch latch, List<String> results) {
        this.latch = latch;
        this.results = results;
    }

    @Override
    public void onFailure(Throwable throwable) {
        results.add("publicinfocode.internal.err.0x00c80018");
        latch.countDown();
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            results.add(result);
        }
        latch.countDown();
    }
}
