// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigData {
    private Object deleteResult;


    public DeleteResult getDeleteResult() {
        return (DeleteResult) deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <R> R getData() {
        return (R) data;
    }
}
