// Stand-in for the remote-service layer's error that another service answered: status, code, message.
package com.huawei.bsp.remoteservice.exception;

public class InnerServiceBusinessException extends ServiceException {
    private static final long serialVersionUID = 1L;

    private final int httpCode;

    private final String errorCode;

    public InnerServiceBusinessException(int httpCode, String errorCode, String message) {
        super(message);
        this.httpCode = httpCode;
        this.errorCode = errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
