// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.cloudsop.distributed.lock.api.util;

public class LockingException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public LockingException(String message) {
        this(message, message);
    }

    public LockingException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return getMessage();
    }

}
