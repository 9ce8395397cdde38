// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigFrameException extends com.huawei.ncecommon.exceptionconvert.exception.BaseException {
    private static final long serialVersionUID = 1L;

    public ConfigFrameException(String errorCode) {
        super(errorCode);
    }

    public ConfigFrameException() {
        super("");
    }
}
