// Stand-in for the platform's checked service exception.
package com.huawei.bsp.exception;

public class OSSException extends Exception {
    private static final long serialVersionUID = 1L;

    public OSSException(String message) {
        super(message);
    }
}
