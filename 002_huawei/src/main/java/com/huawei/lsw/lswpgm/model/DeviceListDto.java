package com.huawei.lsw.lswpgm.model;

import java.util.List;

/**
 * MCC层数据传输对象
 *
 */
public class DeviceListDto {
    /**
     * One page of devices. It stays null until set.
     */
    private List<DeviceInfo> deviceList;

    /**
     * Set separately from deviceList. Nothing here keeps the two values consistent.
     */
    private int totalRecords;

    /**
     * getDeviceList
     *
     * @return List
     */
    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * 获取总条数
     *
     * @return 总条数
     */
    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * setDeviceList
     *
     * @param deviceList deviceList
     */
    public void setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * 设置总条数
     *
     * @param totalRecords 总条数
     */
    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
