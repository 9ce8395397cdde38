/*
 * Turns a future of an OpenDaylight RpcResult into either a plain value or a BusinessException, so
 * callers block on the RPC and handle a single exception type. getRpcResult maps the first
 * RpcError of a failed result to an error code and params. validateRpcResult and
 * validateNoResRpcResult reduce any unsuccessful result to one generic internal error code, and
 * send interrupt and execution failures through CommonInfoCodeUtil. isFutureSuccess reports
 * success as a boolean and lets those exceptions escape. Every method waits on Future.get for a
 * non-null future.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.infocode.InfocodeConvertUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcError;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rpc Utils.
 *
 */
public final class RpcUtil {
    private static final Logger log = LoggerFactory.getLogger(RpcUtil.class);

    private RpcUtil() {

    }

    /**
     * RPC结果过程.
     *
     * @param future alms rpc is call
     * @param <T> RPC结果的类型
     * @return rpc result {@link Object}
     * @throws BaseException 调用结果失败时的错误码
     */
    public static <T> T getRpcResult(Future<RpcResult<T>> future) throws BaseException {
        RpcResult<T> rpcResult;
        try {
            // Blocks until the RPC completes; an interrupt, or a failure raised inside the future,
            // becomes the generic internal error in the catch below.
            rpcResult = future.get();
            log.info("rpc result:{}", rpcResult);

            String errCode;
            String[] params;
            if (rpcResult == null) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            if (!rpcResult.isSuccessful()) {
                Collection<RpcError> errors = rpcResult.getErrors();
                if (CollectionUtil.isCollectionEmpty(errors)) {
                    throw new BusinessException("publicinfocode.internal.err.0x00c80018");
                }
                // Only the first error is used; any further errors in the collection are ignored.
                RpcError rpcError = errors.iterator().next();
                errCode = rpcError.getTag();
                params = null;
                // A tag containing ".0" is taken as an info code already, so the tag is kept and
                // the params come from ExceptionUtil. Any other tag is replaced by a code
                // converted from the error's own error code, and the params come from its paras.
                if (errCode.contains(".0")) {
                    params = ExceptionUtil.rpcErrorToExcpetionParams(rpcResult);
                } else {
                    errCode = InfocodeConvertUtil.getInstance().getErrorCode(rpcError.getErrorCode());
                    params = rpcError.getParas();
                }

                log.info("errorCode:{}, params:{}", errCode, params);
                throw new BusinessException(errCode, params);
            }
            // A successful result that carries a null value is returned as null.
            return rpcResult.getResult();
        } catch (InterruptedException | ExecutionException e) {
            log.error("", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * rpc result is successful.
     *
     * @param future rpcResult
     * @param <T> result type
     * @return is true rpcResult is successful
     * @throws ExecutionException 异常
     * @throws InterruptedException 用户中断异常
     */
    public static <T> boolean isFutureSuccess(Future<RpcResult<T>> future) throws ExecutionException, InterruptedException {
        // A future that fails or is interrupted throws its exception here rather than returning
        // false.
        if (future != null && future.get() != null && future.get().isSuccessful()) {
            return true;
        }
        log.info("rpc result is not successful");
        return false;
    }


    /**
     * Rpc同步调用获取结果校验，成功返回带有返回结果的结果对象，失败抛异常
     *
     * @param future RPC同步调用返回的结果
     * @param <T> 泛型
     * @return 有返回结果的RpcResult对象
     * @throws BaseException 抛出失败异常
     */
    public static <T extends Serializable> T validateRpcResult(Future<RpcResult<T>> future) throws BaseException {
        try {
            RpcResult<T> result = future.get();
            // Unlike getRpcResult, a successful RPC with a null payload also counts as failure,
            // and the error details in the RpcResult are never examined.
            if (null == result || !result.isSuccessful() || null == result.getResult()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return result.getResult();
        } catch (InterruptedException | ExecutionException exp) {
            log.error("Failed to process rpc result.", exp);
            // Interrupts and execution failures are converted by CommonInfoCodeUtil instead of
            // being mapped to the generic code.
            throw CommonInfoCodeUtil.conversionToBaseException(exp);
        }
    }

    /**
     * Rpc同步调用获取结果校验，成功返回不带结果的结果对象，失败抛异常
     * @param future RPC调用返回的结果
     * @throws BaseException 抛出失败异常
     */
    public static void validateNoResRpcResult(Future<RpcResult<Void>> future) throws BaseException {
        try {
            // A null future and an unsuccessful result both produce the same generic internal
            // error.
            if (null == future || !future.get().isSuccessful()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException exp) {
            log.error("Failed to process rpc result.", exp);
            throw CommonInfoCodeUtil.conversionToBaseException(exp);
        }
    }
}
