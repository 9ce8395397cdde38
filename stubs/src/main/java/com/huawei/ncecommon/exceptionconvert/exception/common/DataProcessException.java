// Stand-in for the platform's DataProcessException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class DataProcessException extends BaseException {
    private static final long serialVersionUID = 1L;

    public DataProcessException(String errorCode) {
        super(errorCode);
    }

    public DataProcessException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public DataProcessException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public DataProcessException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public DataProcessException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public DataProcessException(Throwable cause) {
        super(cause);
    }
}
