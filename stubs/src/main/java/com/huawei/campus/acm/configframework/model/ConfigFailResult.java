// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigFailResult {
    private Object data;
    private Object errMsg;
    private Object failErrCode;


    @SuppressWarnings("unchecked")
    public <R> java.util.List<R> getData() {
        return (java.util.List) data;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFailErrCode() {
        return (R) failErrCode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getErrMsg() {
        return (R) errMsg;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFailErrCode(String failErrCode) {
        this.failErrCode = failErrCode;
    }
}
