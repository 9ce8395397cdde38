/*
 * Plain holder for one page of AR radio entities. It carries the page index and page size of the
 * request, the total record count the pager needs, and the entities of that page.
 */
package com.huawei.ar.arradio.model;

import com.huawei.ar.singlearradio.model.ArDeviceRadioEntity;

import java.util.List;

/**
 * One page of the radios of a site's ARs, the twin of the firewall's DeviceFwRadioConfig.
 */
public class DeviceArRadioConfig {
    private Integer pageIndex;

    private Integer pageSize;

    /**
     * The count across all pages, not the size of dataList.
     */
    private Integer totalRecords;

    /**
     * Entities of the current page only; null until set.
     */
    private List<ArDeviceRadioEntity> dataList;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<ArDeviceRadioEntity> getDataList() {
        return dataList;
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

    public void setDataList(List<ArDeviceRadioEntity> dataList) {
        this.dataList = dataList;
    }
}
