/*
 * One page of LswOspfConfig records plus paging counters, the same shape as the area page but
 * holding process configs. The counters are boxed Integers, null until set. None is computed from
 * the others here.
 */
package com.huawei.lsw.ospf.model;

import java.util.List;

/**
 * OspfSiteConfig.
 *
 */
public class LswOspfSiteConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * The getter returns this same list object, so changes made through it show up here.
     */
    private List<LswOspfConfig> configs;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<LswOspfConfig> getConfigs() {
        return configs;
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

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setConfigs(List<LswOspfConfig> configs) {
        this.configs = configs;
    }
}
