// Stand-in for the platform's AuthenticationException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class AuthenticationException extends BaseException {
    private static final long serialVersionUID = 1L;

    public AuthenticationException(String errorCode) {
        super(errorCode);
    }

    public AuthenticationException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public AuthenticationException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public AuthenticationException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public AuthenticationException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public AuthenticationException(Throwable cause) {
        super(cause);
    }
}
