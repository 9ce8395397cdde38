// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.exception;

public class FrameworkException extends Exception {
    private static final long serialVersionUID = 1L;

    public FrameworkException(String message) {
        super(message);
    }
}
