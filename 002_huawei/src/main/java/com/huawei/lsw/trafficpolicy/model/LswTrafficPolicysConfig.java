/*
 * Holds one page of traffic policies together with its paging figures. It only stores what the
 * setters are given and computes nothing, so the caller must keep index, size, totals and list
 * consistent.
 */
package com.huawei.lsw.trafficpolicy.model;

import java.util.List;

/**
 * LswTrafficPolicysConfig 实体
 *
 */
public class LswTrafficPolicysConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    /**
     * Total page count. It is not derived from totalRecords and pageSize here: with 25 records at
     * size 10, the caller has to set it to 3.
     */
    private Integer tootalPage;

    private List<LswTrafficPolicyConfig> lswTrafficPolicyList;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getTootalPage() {
        return tootalPage;
    }

    public List<LswTrafficPolicyConfig> getLswTrafficPolicyList() {
        return lswTrafficPolicyList;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTootalPage(Integer tootalPage) {
        this.tootalPage = tootalPage;
    }

    public void setLswTrafficPolicyList(List<LswTrafficPolicyConfig> lswTrafficPolicyList) {
        this.lswTrafficPolicyList = lswTrafficPolicyList;
    }

}
