// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.data;

public class DataDto<T> {
    private Object data;
    private Object errcode;
    private Object errmsg;


    public void setData(Object arg0) {
        this.data = arg0;
    }

    public void setErrcode(Object arg0) {
        this.errcode = arg0;
    }

    public void setErrmsg(Object arg0) {
        this.errmsg = arg0;
    }
}
