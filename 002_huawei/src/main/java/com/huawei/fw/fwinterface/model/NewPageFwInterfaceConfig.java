/*
 * Carries one page of per-device interface configs plus the paging counters, as a plain bean. Each
 * value is stored exactly as set: nothing here computes totalPage from totalRecords and pageSize,
 * or checks that the list length fits pageSize, so whoever fills it must keep them consistent.
 */
package com.huawei.fw.fwinterface.model;

import java.util.List;

public class NewPageFwInterfaceConfig {

    /**
     * 当前页码
     */
    private Integer pageIndex;

    /**
     * 页大小
     */
    private Integer pageSize;

    /**
     * 总记录数量
     */
    private Integer totalRecords;

    /**
     * 总页数
     */
    private Integer totalPage;

    /**
     * 接口配置数据
     */
    private List<NewFwInterfaceConfig> newFwInterfaceConfig;

    /**
     * No base for the page index, zero or one, is enforced here; it is whatever the caller set.
     */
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

    public List<NewFwInterfaceConfig> getNewFwInterfaceConfig() {
        return newFwInterfaceConfig;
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

    public void setNewFwInterfaceConfig(List<NewFwInterfaceConfig> newFwInterfaceConfig) {
        this.newFwInterfaceConfig = newFwInterfaceConfig;
    }

}
