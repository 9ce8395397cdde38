// Stand-in for the platform's CommunicateException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class CommunicateException extends BaseException {
    private static final long serialVersionUID = 1L;

    public CommunicateException(String errorCode) {
        super(errorCode);
    }

    public CommunicateException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public CommunicateException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public CommunicateException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public CommunicateException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public CommunicateException(Throwable cause) {
        super(cause);
    }
}
