/*
 * One page of Area records plus its paging counters. The counters are boxed Integers, so each is
 * null until set. Nothing here derives totalPage from totalRecords and pageSize, so whoever fills
 * the object must keep them consistent.
 */
package com.huawei.lsw.ospf.model;

import java.util.List;

/**
 * AreaConfig.
 *
 */
public class LswOspfAreaConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * The same list object is returned by the getter and stored by the setter.
     */
    private List<Area> areaList;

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

    public List<Area> getAreaList() {
        return areaList;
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

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
}
