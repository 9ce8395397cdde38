/*
 * Gets RPC service proxies from the component registered as "netfabric-cmpt" and turns RPC futures
 * into their results. Callers get a service with getRpcService, call it, and pass the future it
 * returns to getRpcResult. That method waits for the result, logs it, and either returns the
 * payload or throws a BusinessException. A missing component, a null result, an interrupt or an
 * execution failure all raise the same internal error code.
 */
package com.huawei.campus.fabric.netfabric.service.util;

import com.huawei.campus.infocode.PublicInfocodeConstants;
import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * rpc工具类
 *
 */
public abstract class RpcUtil implements PublicInfocodeConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(RpcUtil.class);

    /**
     * 功能描述 获取rpc
     *
     * @param clazz 参
     * @param <T> 返回值类型
     * @return T
     * @throws BusinessException 异常
     */
    public static <T extends RpcService> T getRpcService(Class<T> clazz) throws BusinessException {
        ComponentService service = ComponentStorage.getInstance().getComponentByComponentName("netfabric-cmpt");
        // Without this component no proxy can be built, so the lookup fails with the internal
        // error code.
        if (service == null) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return service.getRpcService(clazz);
    }

    /**
     * 功能描述 获取rpc结果
     *
     * @param future 参
     * @param <T> 返回值类型
     * @return T
     * @throws BaseException 异常
     */
    public static <T> T getRpcResult(Future<RpcResult<T>> future) throws BaseException {
        RpcResult<T> rpcResult = null;
        try {
            // This waits with no timeout until the RPC finishes.
            rpcResult = future.get();
            LOGGER.info("rpc result:{}", rpcResult);
            if (rpcResult == null) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            if (!rpcResult.isSuccessful()) {
                // An unsuccessful result throws an error code and parameters taken from the RPC's
                // own errors.
                throw new BusinessException(ExceptionUtil.rpcErrorToExcpetionCode(rpcResult),
                    ExceptionUtil.rpcErrorToExcpetionParams(rpcResult));
            }
            return rpcResult.getResult();
        } catch (InterruptedException |ExecutionException e) {
            LOGGER.error("", e);
            BaseException be = new BusinessException("publicinfocode.internal.err.0x00c80018");
            throw be;
        }
    }
}
