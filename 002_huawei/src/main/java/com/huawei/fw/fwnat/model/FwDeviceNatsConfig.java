package com.huawei.fw.fwnat.model;

import java.util.List;

/**
 * a FwDeviceNats class
 */
public class FwDeviceNatsConfig {
    /**
     * A plain holder for one page of NAT policies. Nothing here checks that totalRecords or
     * pageSize agrees with the size of deviceNatPolicys, and no field is computed from another.
     */
    private Integer mode;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    /**
     * The property name deviceNatPolicys matches the one in FwNatConfig, so the same list can move
     * between the two holders.
     */
    private List<DeviceNatConfig> deviceNatPolicys;

    /**
     * getMode
     * @return int getMode
     */
    public Integer getMode() {
        return this.mode;
    }

    /**
     * getPageIndex
     * @return int getPageIndex
     */
    public Integer getPageIndex() {
        return this.pageIndex;
    }

    /**
     * getPageSize
     * @return int getPageSize
     */
    public Integer getPageSize() {
        return this.pageSize;
    }

    /**
     * getTotalRecords
     * @return int getTotalRecords
     */
    public Integer getTotalRecords() {
        return this.totalRecords;
    }

    /**
     * getDeviceNatPolicys
     * @return List<DeviceNatConfig> getDeviceNatPolicys
     */
    public List<DeviceNatConfig> getDeviceNatPolicys() {
        return this.deviceNatPolicys;
    }

    /**
     * setMode
     * @param mode param
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * setPageIndex
     * @param pageIndex param
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * setPageSize
     * @param pageSize param
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * setTotalRecords
     * @param totalRecords param
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * setDeviceNatPolicys
     * @param deviceNatPolicys param
     */
    public void setDeviceNatPolicys(List<DeviceNatConfig> deviceNatPolicys) {
        this.deviceNatPolicys = deviceNatPolicys;
    }

}
