/*
 * Page of device results: totalRecords is set independently of deviceInfos, so it can hold an
 * overall count rather than the list size.
 */
package com.huawei.lsw.lswstpprotection.model;

import java.util.List;

/**
 * Descruiption: 设备列表
 */
public class DeviceListDto {
    /**
     * 记录数
     */
    private int totalRecords;

    /**
     * 设备信息列表
     */
    private List<DeviceInfo> deviceInfos;

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }
}
