/*
 * Maps each PoolType to a named executor in the shared ManagedExecutors registry, all under the
 * one service name. VN_TIMER goes through the scheduled-pool getter and every other type through
 * the plain getter. VN_ITEM reaches its pool only through the default branch. A null pool from the
 * registry is logged and turned into a BusinessException, so callers never receive null.
 */
package com.huawei.campus.fabric.virtual.network.service.util;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThreadPoolUtil {
    private static final Logger log = LoggerFactory.getLogger(ThreadPoolUtil.class);

    /**
     * Registry service name used for every pool lookup; VNCommonUtil.rollVirtualNetworkStatus
     * passes the same text as a literal.
     */
    private static final String SERVICE_NAME = "virtualnetwork";

    private static final String POOL_ITEM = "virtualNetworkItems";

    private static final String POOL_SUB = "virtualNetworkSubItems";

    /**
     * Same pool name that VNCommonUtil.rollVirtualNetworkStatus uses directly, so both paths share
     * one pool.
     */
    private static final String POOL_PAR = "virtualNetworkParallItems";

    private static final String POOL_ANYRPC = "sendSecuAccDeployAnyrpc";

    private static final String POOL_TIMER = "virtualNetworkTimer";

    private ThreadPoolUtil() {
    }

    /**
     * Each constant selects exactly one pool name in getThreadPoolByType.
     */
    public enum PoolType {
        VN_ITEM,

        VN_SUB_ITEM,

        VN_PAR_ITEM,

        SEC_ACC_ANYRPC,

        VN_TIMER
    }

    public static ExecutorService getThreadPoolByType(PoolType type) throws BaseException {
        ExecutorService newFixedThreadPool = null;
        // Switching on a null type throws NullPointerException before any registry lookup happens.
        switch (type) {
            case VN_SUB_ITEM:
                newFixedThreadPool =
                        ManagedExecutors.getInstance().getThreadPool(SERVICE_NAME, POOL_SUB);
                break;
            case VN_PAR_ITEM:
                newFixedThreadPool =
                        ManagedExecutors.getInstance().getThreadPool(SERVICE_NAME, POOL_PAR);
                break;
            case SEC_ACC_ANYRPC:
                newFixedThreadPool =
                        ManagedExecutors.getInstance().getThreadPool(SERVICE_NAME, POOL_ANYRPC);
                break;
            // Only this case asks for a scheduled pool. It is still returned as a plain
            // ExecutorService, so callers need a cast to schedule work.
            case VN_TIMER:
                newFixedThreadPool =
                        ManagedExecutors.getInstance().getScheduledThreadPool(SERVICE_NAME, POOL_TIMER);
                break;
            // Serves VN_ITEM, and also any constant that has no case of its own.
            default:
                newFixedThreadPool =
                        ManagedExecutors.getInstance().getThreadPool(SERVICE_NAME, POOL_ITEM);
                break;
        }

        if (null == newFixedThreadPool) {
            log.error("Fail to get executor of virtual network.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        return newFixedThreadPool;
    }

}
