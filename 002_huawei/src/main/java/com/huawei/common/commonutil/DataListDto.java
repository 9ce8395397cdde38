/*
 * Holds three result lists for a configuration operation: successful results, failed results, and
 * strings kept in the exist list.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * DataListDto
 */
public class DataListDto {
    /**
     * Each list starts empty, so a getter returns null only after a setter has stored null.
     * Getters hand out the stored list itself, which lets callers add to it directly.
     */
    private List<ConfigCommonResult> successList = new ArrayList<>();
    private List<ConfigFailResult> failList = new ArrayList<>();
    private List<String> existList = new ArrayList<>();

    public List<ConfigCommonResult> getSuccessList() {
        return successList;
    }

    public List<ConfigFailResult> getFailList() {
        return failList;
    }

    public List<String> getExistList() {
        return existList;
    }

    public void setSuccessList(List<ConfigCommonResult> successList) {
        this.successList = successList;
    }

    public void setFailList(List<ConfigFailResult> failList) {
        this.failList = failList;
    }

    public void setExistList(List<String> existList) {
        this.existList = existList;
    }
}
