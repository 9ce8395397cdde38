package com.huawei.ar.arnetwork.model;

import java.util.List;

/**
 * 批量网络信息配置.<br/>
 */
public class NetworksConfig {
    /**
     * One page of the network list. Every field is an Integer or a List, so null means not given.
     * Nothing here checks that pageIndex, pageSize and totalRecords agree with the size of
     * networkConfigList.
     */
    private Integer mode;

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    /**
     * Stored and returned as the same reference, so changes by the caller show up here.
     */
    private List<NetworkConfig> networkConfigList;

    /**
     * 获取网络流量定时开关的相关参数
     *
     * @return mode
     */
    public Integer getMode() {
        return mode;
    }

    /**
     * 网络列表分页查询，当前页码
     *
     * @return pageIndex 当前页码
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * 网络列表分页查询，当前页的个数
     *
     * @return pageSize 当前页的个数
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 网络列表分页查询，网络列表总数
     *
     * @return totalRecords 网络列表总数
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    /**
     * 获取网络信息列表
     *
     * @return List<NetworkConfig>
     */
    public List<NetworkConfig> getNetworkConfigList() {
        return networkConfigList;
    }

    /**
     * 设置定时开关配置
     *
     * @param mode 定时开关配置
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * 设置网络列表分页查询，当前页码
     *
     * @param pageIndex 当前页码
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置网络列表分页查询，当前页的个数
     *
     * @param pageSize 当前页的个数
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置网络列表分页查询，网络列表总数
     *
     * @param totalRecords 网络列表总数
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * 设置网络信息列表
     *
     * @param networkConfigList 网络信息列表
     */
    public void setNetworkConfigList(List<NetworkConfig> networkConfigList) {
        this.networkConfigList = networkConfigList;
    }
}
