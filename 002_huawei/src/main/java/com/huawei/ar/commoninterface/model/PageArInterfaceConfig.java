/*
 * Holds one page of per-device interface results: the paging figures plus the DeviceIfInfo entries
 * for that page.
 */
package com.huawei.ar.commoninterface.model;

import java.util.List;

/**
 * 接口修改包
 *
 */
public class PageArInterfaceConfig{

    private Integer pageIndex;
    private Integer pageSize;
    /**
     * The counts are stored as given. Nothing here derives totalPage from totalRecords and
     * pageSize, or checks them against the list length.
     */
    private Integer totalRecords;
    private Integer totalPage;
    /**
     * Kept by reference through the setter, so the caller's list and this one are the same object.
     */
    private List<DeviceIfInfo> deviceConfigList;
    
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
    public List<DeviceIfInfo> getDeviceConfigList() {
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
    public void setDeviceConfigList(List<DeviceIfInfo> deviceConfigList) {
        this.deviceConfigList = deviceConfigList;
    }

}
