// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.keyupdate.api.exception;

public class KeyUpdateException extends Exception {
    private static final long serialVersionUID = 1L;

    public KeyUpdateException(String message) {
        super(message);
    }

}
