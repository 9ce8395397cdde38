// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

import java.util.List;

public class DeleteResult {
    private List<ConfigFailResult> failList;
    private List<ConfigCommonResult> successList;


    public void setSuccessList(List<ConfigCommonResult> successList) {
        this.successList = successList;
    }

    public void setFailList(List<ConfigFailResult> failList) {
        this.failList = failList;
    }

    public List<ConfigCommonResult> getSuccessList() {
        return successList;
    }

    public List<ConfigFailResult> getFailList() {
        return failList;
    }
}
