/*
 * Turns a message key into an HTTP 400 JAX-RS response whose body carries the key's trailing code
 * and its localized message.
 */
package com.huawei.common.util;

import com.huawei.enterprise.naas.core.util.common.dto.CommonDto;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import javax.ws.rs.core.Response;

/**
 * 异常处理
 *
 */
public final class ExceptionUtils {
    /**
     * HTTP status 400 applied to every response built here.
     */
    private static final int CONVERT_NO_ERROR = 400;

    /**
     * Private so only the static methods are used.
     */
    private ExceptionUtils() {
    }

    /**
     * convert 异常信息
     *
     * @param errCode 异常码
     * @return 返回包装的response
     */
    public static Response convertErrorMsg(String errCode) {
        CommonDto commonDto = new CommonDto();
        commonDto.setErrcode(convertErrorCode(errCode));
        commonDto.setErrmsg(MessageUtil.getMessage(errCode));
        // Response.ok starts with status 200, and status then replaces it with 400.
        return Response.ok(commonDto).status(CONVERT_NO_ERROR).build();
    }

    /**
     * 取出errorCode
     *
     * @param errorCodeKey 异常码
     * @return 取出errorCode
     */
    public static String convertErrorCode(String errorCodeKey) {
        // Returns the text after the last dot, so a.b.0304030006 gives 0304030006. A key with no
        // dot is returned whole, because lastIndexOf gives -1; null yields null.
        if (errorCodeKey != null) {
            return errorCodeKey.substring(errorCodeKey.lastIndexOf('.') + 1);
        }
        return null;
    }
}
