// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.dto;

public class ErrorDto {
    private Object errorCode;
    private Object message;
    private Object tag;


    public String getTag() {
        return tag == null ? null : String.valueOf(tag);
    }

    @SuppressWarnings("unchecked")
    public String getErrorCode() {
        return (String) errorCode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMessage() {
        return (R) message;
    }
}
