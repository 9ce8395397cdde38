// Stand-in for the platform's DataAccessException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class DataAccessException extends BaseException {
    private static final long serialVersionUID = 1L;

    public DataAccessException(String errorCode) {
        super(errorCode);
    }

    public DataAccessException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public DataAccessException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public DataAccessException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public DataAccessException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public DataAccessException(Throwable cause) {
        super(cause);
    }
}
