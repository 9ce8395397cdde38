package com.huawei.secospace.radius.server.authcommon;

/**
 * Unchecked error of an EAP exchange; AcmEapHandler drops the packet when it is raised.
 */
public class CommonException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
