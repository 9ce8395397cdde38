// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.dto;

import java.util.Collection;

public class ResultDto {
    private java.util.List<ErrorDto> errorList;
    private Object result;
    private boolean successful;


    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    @SuppressWarnings("unchecked")
    public <R> R getResult() {
        return (R) result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public java.util.List<ErrorDto> getErrorList() {
        return errorList;
    }
}
