// Stand-in for the platform's PlatformException: a BaseException with an error code and parameters.
package com.huawei.ncecommon.exceptionconvert.exception.common;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Locale;

public class PlatformException extends BaseException {
    private static final long serialVersionUID = 1L;

    public PlatformException(String errorCode) {
        super(errorCode);
    }

    public PlatformException(String errorCode, String... params) {
        super(errorCode, params);
    }

    public PlatformException(String errorCode, Locale locale, String... params) {
        super(errorCode, locale, params);
    }

    public PlatformException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public PlatformException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, params, cause);
    }

    public PlatformException(Throwable cause) {
        super(cause);
    }
}
