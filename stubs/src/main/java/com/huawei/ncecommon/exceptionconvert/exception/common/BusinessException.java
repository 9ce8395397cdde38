// Stand-in for the platform's BusinessException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class BusinessException extends BaseException {
    private static final long serialVersionUID = 1L;

    public BusinessException(String errorCode) {
        super(errorCode);
    }

    public BusinessException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public BusinessException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public BusinessException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public BusinessException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public BusinessException(Throwable cause) {
        super(cause);
    }
}
