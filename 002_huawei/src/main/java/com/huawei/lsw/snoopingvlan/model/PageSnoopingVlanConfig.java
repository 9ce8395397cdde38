/*
 * Holds one page of snooping VLAN results: the page index and size, total record and page counts,
 * and the list of per-device SnoopingVlanConfig rows on that page. All values are set by the
 * caller; nothing here computes the counts from the list.
 */
package com.huawei.lsw.snoopingvlan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Page snooping vlan parameter
 */
public class PageSnoopingVlanConfig {

    /**
     * current page index
     */
    private Integer pageIndex;
    /**
     * record number in one page
     */
    private Integer pageSize;
    /**
     * total count of records
     */
    private Integer totalRecords;
    /**
     * total pages of query condition
     */
    private Integer totalPage;
    /**
     * snooping vlan detail in specially page
     */
    private List<SnoopingVlanConfig> snoopingVlanConfigs = new ArrayList<SnoopingVlanConfig>();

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

    /**
     * Returns the field itself, which starts as an empty list, so adding to the returned list
     * changes this page object.
     */
    public List<SnoopingVlanConfig> getSnoopingVlanConfigs() {
        return snoopingVlanConfigs;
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

    /**
     * Replaces the list outright, so after this call the getter returns whatever was passed,
     * including null.
     */
    public void setSnoopingVlanConfigs(List<SnoopingVlanConfig> snoopingVlanConfigs) {
        this.snoopingVlanConfigs = snoopingVlanConfigs;
    }
}
