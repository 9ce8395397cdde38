// Stand-in for the remote-service layer's ServiceException: an id, a message and an HTTP status.
package com.huawei.bsp.remoteservice.exception;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String id;

    private int httpCode = 500;

    public ServiceException(String message) {
        this(message, message);
    }

    public ServiceException(String id, String message) {
        super(message);
        this.id = id;
    }

    public ServiceException(String id, String message, int httpCode) {
        this(id, message);
        this.httpCode = httpCode;
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
        this.id = message;
    }

    public ServiceException(Throwable cause) {
        super(cause);
        this.id = String.valueOf(cause);
    }

    public String getId() {
        return id;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
