// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.data;

public class DataDto<T> {
    private Object data;
    private Object errcode;
    private Object errmsg;


    public void setData(Object data) {
        this.data = data;
    }

    public void setErrcode(Object errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(Object errmsg) {
        this.errmsg = errmsg;
    }
}
