// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.common;

public class ServiceCommResult<T> {
    private Object data;
    private Object errorCode;
    private Object errorMessage;
    private boolean successful;


    @SuppressWarnings("unchecked")
    public <R> java.util.List<R> getData() {
        return (java.util.List) data;
    }

    @SuppressWarnings("unchecked")
    public String getErrorCode() {
        return (String) errorCode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getErrorMessage() {
        return (R) errorMessage;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
