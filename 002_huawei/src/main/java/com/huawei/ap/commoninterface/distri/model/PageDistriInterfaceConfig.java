/*
 * Carries one page of per-device interface configurations along with its paging counters. Every
 * value is supplied through setters; nothing here derives totalPage or totalRecords from the list,
 * so the caller keeps them consistent.
 */
package com.huawei.ap.commoninterface.distri.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok annotations add nothing here, because every getter and setter is already written
 * explicitly below.
 */
@Setter
@Getter
public class PageDistriInterfaceConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * Entries for the current page only; its size is independent of totalRecords, which counts
     * across all pages.
     */
    private List<DistriDeviceIfCfg> deviceIfCfgList;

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

    public List<DistriDeviceIfCfg> getDeviceIfCfgList() {
        return deviceIfCfgList;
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

    public void setDeviceIfCfgList(List<DistriDeviceIfCfg> deviceIfCfgList) {
        this.deviceIfCfgList = deviceIfCfgList;
    }
}
