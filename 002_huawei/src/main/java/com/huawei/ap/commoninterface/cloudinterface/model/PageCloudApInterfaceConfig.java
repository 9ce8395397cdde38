/*
 * Holds one page of per-device interface results: the page index, page size, total record and page
 * counts, and the device list. It only stores and returns values and does not check that the
 * counts agree with each other or with the list.
 */
package com.huawei.ap.commoninterface.cloudinterface.model;

import java.util.List;

public class PageCloudApInterfaceConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<CloudApDeviceIfInfo> deviceConfigList;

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

    public List<CloudApDeviceIfInfo> getDeviceConfigList() {
        return deviceConfigList;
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

    public void setDeviceConfigList(List<CloudApDeviceIfInfo> deviceConfigList) {
        this.deviceConfigList = deviceConfigList;
    }

}
