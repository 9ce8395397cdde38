// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigData {
    private Object deleteResult;


    @SuppressWarnings("unchecked")
    public <R> R getDeleteResult() {
        return (R) deleteResult;
    }

    public void setDeleteResult(DeleteResult arg0) {
        this.deleteResult = arg0;
    }
}
