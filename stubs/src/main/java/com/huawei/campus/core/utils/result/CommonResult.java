// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.utils.result;

public class CommonResult<T> {
    private boolean success = true;

    private String errCode;

    private T data;

    private com.huawei.ncecommon.exceptionconvert.exception.BaseException exception;

    private java.util.List<T> postCall;

    public CommonResult() {
    }

    public CommonResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public java.util.List<T> getPostCall() {
        return postCall;
    }

    public void setPostCall(java.util.List<T> postCall) {
        this.postCall = postCall;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public com.huawei.ncecommon.exceptionconvert.exception.BaseException getException() {
        return exception;
    }

    public void setException(com.huawei.ncecommon.exceptionconvert.exception.BaseException exception) {
        this.exception = exception;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
