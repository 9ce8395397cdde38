// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.cloudsop.distributed.lock.api.util;

public class LockingException extends Exception {
    private static final long serialVersionUID = 1L;

    public LockingException(String message) {
        super(message);
    }

}
