/*
 * Holds one page of pass-through radio device results: the page index and size, the total number
 * of matching records and the device entries on that page. The fields are plain mutable values
 * with no checks, so totalRecords does not have to match the list's size, and every field stays
 * null when the no-argument constructor is used.
 */
package com.huawei.fw.fwradio.model;

import com.huawei.fw.fwsingleradio.model.FwDeviceRadioEntity;

import java.util.List;

public class DeviceFwRadioConfig {

    /**
     *页码
     */
    private Integer pageIndex;

    /**
     *页面大小
     */
    private Integer pageSize;

    /**
     *满足搜索条件的总数
     */
    private Integer totalRecords;

    /**
     *设备列表
     */
    private List<FwDeviceRadioEntity> dataList;

    /**
     * DeviceFwRadioConfig 构造函数
     */
    public DeviceFwRadioConfig() {
    }

    /**
     * DeviceFwRadioConfig 构造函数，带参
     * @param pageIndex 页码
     * @param pageSize 页面大小
     * @param totalRecords 满足搜索条件的总数
     * @param dataList 设备列表
     */
    public DeviceFwRadioConfig(Integer pageIndex, Integer pageSize, Integer totalRecords,
        List<FwDeviceRadioEntity> dataList) {
        // Stores the list reference as given, so later changes to the caller's list show up in
        // this object too.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.totalRecords = totalRecords;
        this.dataList = dataList;
    }

    /**
     * 重写toString
     * @return String
     */
    @Override
    public String toString() {
        // The list is printed through its own toString, so the output grows with the number of
        // entries.
        return "DeviceFwRadioConfig(" + "pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize()
            + ", totalRecords=" + this.getTotalRecords() + ", dataList=" + this.getDataList() + ")";
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<FwDeviceRadioEntity> getDataList() {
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

    public void setDataList(List<FwDeviceRadioEntity> dataList) {
        this.dataList = dataList;
    }
}
