// Stand-in for the DCN security framework's exception.
package com.huawei.sdn.acdcn.security.exception;

public class FrameworkException extends Exception {
    private static final long serialVersionUID = 1L;

    public FrameworkException(String message) {
        super(message);
    }
}
