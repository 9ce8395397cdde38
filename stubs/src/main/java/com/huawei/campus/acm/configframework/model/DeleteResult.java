// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import java.util.List;

public class DeleteResult {
    private List<ConfigFailResult> failList;
    private List<ConfigCommonResult> successList;


    public void setSuccessList(List<ConfigCommonResult> arg0) {
        this.successList = arg0;
    }

    public void setFailList(List<ConfigFailResult> arg0) {
        this.failList = arg0;
    }

    public List<ConfigCommonResult> getSuccessList() {
        return successList;
    }

    public List<ConfigFailResult> getFailList() {
        return failList;
    }
}
