// Stand-in for the platform's ValidatorException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class ValidatorException extends BaseException {
    private static final long serialVersionUID = 1L;

    public ValidatorException(String errorCode) {
        super(errorCode);
    }

    public ValidatorException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public ValidatorException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public ValidatorException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ValidatorException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public ValidatorException(Throwable cause) {
        super(cause);
    }
}
