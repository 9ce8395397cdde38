/*
 * Holds one page of device VLAN results: the requested page index and size, the total record and
 * page counts, and the DeviceVlanConfig entries on that page. It only stores values. Nothing here
 * derives totalPage from totalRecords and pageSize, or checks that the values agree.
 */
package com.huawei.common.devicevlan.model;

import java.util.List;

/**
 * 列表查询业务下发对象
 */
public class PageDeviceVlanConfig {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    private List<DeviceVlanConfig> deviceVlanList;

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

    public List<DeviceVlanConfig> getDeviceVlanList() {
        return deviceVlanList;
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

    public void setDeviceVlanList(List<DeviceVlanConfig> deviceVlanList) {
        this.deviceVlanList = deviceVlanList;
    }
}
