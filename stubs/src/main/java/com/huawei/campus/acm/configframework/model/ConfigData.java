// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigData {
    private Object deleteResult;


    public DeleteResult getDeleteResult() {
        return (DeleteResult) deleteResult;
    }

    public void setDeleteResult(DeleteResult arg0) {
        this.deleteResult = arg0;
    }

    private Object data;

    public void setData(Object arg0) {
        this.data = arg0;
    }

    @SuppressWarnings("unchecked")
    public <R> R getData() {
        return (R) data;
    }
}
