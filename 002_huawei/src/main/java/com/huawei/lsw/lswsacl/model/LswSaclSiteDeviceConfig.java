package com.huawei.lsw.lswsacl.model;

import java.util.List;

/**
 * One page of devices with the same paging counters as LswSaclConfig. The counters are independent
 * of each other and of the size of devices, and nothing here derives one from another.
 */
public class LswSaclSiteDeviceConfig {

    /**
     * 当前页码.
     */
    private Integer pageIndex;

    /**
     * 每页对象数目.
     */
    private Integer pageSize;

    /**
     * 总对象数.
     */
    private Integer totalRecords;

    /**
     * 总页数.
     */
    private Integer totalPage;

    /**
     * 拓扑设备列表.
     */
    private List<LswSaclDeviceConfig> devices;

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getTotalPage() {
        return totalPage;
    }

    /**
     * 获取拓扑设备列表.
     * @return 拓扑设备列表
     */
    public List<LswSaclDeviceConfig> getDevices() {
        return devices;
    }

    /**
     * 设置分页信息.
     * @param pageIndex 当前页码
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置分页信息.
     * @param pageSize 每页对象数目
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置分页信息.
     * @param totalRecords 总对象数
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * 设置分页信息.
     * @param totalPage 总页数
     */
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 设置拓扑设备列表.
     * @param devices 拓扑设备列表
     */
    public void setDevices(List<LswSaclDeviceConfig> devices) {
        // Stores the given list reference as is, including null, so later changes the caller makes
        // to that list show through here.
        this.devices = devices;
    }
}
