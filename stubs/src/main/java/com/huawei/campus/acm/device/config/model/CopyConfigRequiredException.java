// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.model;

public class CopyConfigRequiredException extends com.huawei.ncecommon.exceptionconvert.exception.BaseException {
    private static final long serialVersionUID = 1L;

    public CopyConfigRequiredException(String errorCode) {
        super(errorCode);
    }

    public CopyConfigRequiredException() {
        super("");
    }
}
