// Stand-in for the platform's base business exception: an error code plus message parameters.
package com.huawei.ncecommon.exceptionconvert.exception;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.util.Locale;

public class BaseException extends ServiceException {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    private final String[] params;

    private Locale locale;

    public BaseException(String errorCode) {
        this(errorCode, (Throwable) null);
    }

    public BaseException(String errorCode, String... params) {
        super(errorCode);
        this.errorCode = errorCode;
        this.params = params == null ? new String[0] : params;
    }

    public BaseException(String errorCode, Locale locale, String... params) {
        this(errorCode, params);
        this.locale = locale;
    }

    public BaseException(String errorCode, Throwable cause) {
        this(errorCode, new String[0], cause);
    }

    public BaseException(String errorCode, String[] params, Throwable cause) {
        super(errorCode, cause);
        this.errorCode = errorCode;
        this.params = params == null ? new String[0] : params;
    }

    public BaseException(Throwable cause) {
        this(cause instanceof BaseException ? ((BaseException) cause).getErrorCode() : String.valueOf(cause),
            cause instanceof BaseException ? ((BaseException) cause).getParams() : null, cause);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String[] getParams() {
        return params;
    }

    public Locale getLocale() {
        return locale;
    }
}
