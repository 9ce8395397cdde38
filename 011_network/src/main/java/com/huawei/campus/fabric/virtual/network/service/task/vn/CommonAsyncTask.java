/*
 * A Runnable that starts a distributed transaction on "virtual-network" for whatever rule class
 * and serializable input it was built with, then blocks its thread until the transaction ends. A
 * null future, an unsuccessful RpcResult and an exception from get() are all only logged, because
 * run() can neither throw checked exceptions nor return a value.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonAsyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonAsyncTask.class);

    private final Class<?> serviceRuleClass;
    private final Serializable input;

    public CommonAsyncTask(Class<?> serviceRuleClass, Serializable serializable) {
        this.serviceRuleClass = serviceRuleClass;
        this.input = serializable;
    }

    @Override
    public void run() {
        try {
            LOGGER.info("CommonAsyncTask begin. input = {}", input);
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                    null, null, serviceRuleClass, input);
            // The null check runs first, so get() is never called on a missing future.
            if (null == future || !future.get().isSuccessful()) {
                LOGGER.error("CommonAsyncTask execute fail.");
            }
        } catch (InterruptedException | ExecutionException exception) {
            LOGGER.error("CommonAsyncTask execute fail.", exception);
        }
    }
}
