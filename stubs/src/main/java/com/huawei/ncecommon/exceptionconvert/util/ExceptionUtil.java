// Stand-in for the platform's exception conversion: any exception to a BaseException, and BaseExceptions to and from
// RPC errors.
package com.huawei.ncecommon.exceptionconvert.util;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collection;

import org.opendaylight.yangtools.yang.common.RpcError;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public final class ExceptionUtil {
    private static final String INTERNAL_ERROR = "publicinfocode.internal.err.0x00c80018";

    private ExceptionUtil() {
    }

    /** The exception itself or the BaseException it wraps; any other becomes the internal error. */
    public static BaseException conversionToBaseException(Exception ex) {
        for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
            if (cause instanceof BaseException) {
                return (BaseException) cause;
            }
        }
        return new BusinessException(INTERNAL_ERROR, ex);
    }

    /** The parameters of the first error of a failed result. */
    public static String[] rpcErrorToExcpetionParams(RpcResult<?> rpcResult) {
        Collection<RpcError> errors = rpcResult == null ? null : rpcResult.getErrors();
        return errors == null || errors.isEmpty() ? new String[0] : errors.iterator().next().getParas();
    }

    /** The numeric part of an error code key (its last ".0x..." part), else the key itself. */
    public static String convertErrorCode(String errorCode) {
        int dot = errorCode == null ? -1 : errorCode.lastIndexOf(".0x");
        return dot < 0 ? errorCode : errorCode.substring(dot + 1);
    }

    /**
     * The REST answer to an exception: 400 for invalid input, 401 for failed authentication, 500 otherwise,
     * with the error code and the packed message as JSON.
     */
    public static javax.ws.rs.core.Response exceptionToResponse(BaseException ex) {
        int status = ex instanceof com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException ? 400
            : ex instanceof com.huawei.ncecommon.exceptionconvert.exception.common.AuthenticationException ? 401 : 500;
        java.util.Map<String, String> body = new java.util.LinkedHashMap<>();
        body.put("errcode", convertErrorCode(ex.getErrorCode()));
        body.put("errmsg", ExceptionMessagePackager.pack(ex, ex.getLocale() == null ? java.util.Locale.ENGLISH
            : ex.getLocale()));
        return javax.ws.rs.core.Response.status(status).entity(body)
            .type(javax.ws.rs.core.MediaType.APPLICATION_JSON).build();
    }

    /** The error code of the first error of a failed result. */
    public static String rpcErrorToExcpetionCode(RpcResult<?> rpcResult) {
        Collection<RpcError> errors = rpcResult == null ? null : rpcResult.getErrors();
        return errors == null || errors.isEmpty() ? INTERNAL_ERROR : errors.iterator().next().getTag();
    }

    /** A failed result carrying the exception's error code and parameters. */
    public static <T> RpcResult<T> exceptionToRpcError(Exception ex) {
        BaseException be = conversionToBaseException(ex);
        return RpcResultBuilder.<T>failed()
            .withError(be.getErrorCode(), be.getMessage(), be.getErrorCode(), be.getParams()).build();
    }
}
