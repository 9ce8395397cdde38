/*
 * Carries one page of the switches with a built-in AC in a site: the page number and size asked
 * for, the total number of matching switches, and the switches on this page. It is a plain bean,
 * so every field stays null until it is set.
 */
package com.huawei.common.wacenable.model;

import java.util.List;

/**
 * 站点内带AC的交换机分页列表
 *
 */
public class WacConfig {
    /** 页码 */
    private Integer pageIndex;

    /** 每页条数 */
    private Integer pageSize;

    /** 总条数 */
    private Integer totalRecords;

    /** 设备列表 */
    private List<WacEntity> wacEntityList;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<WacEntity> getWacEntityList() {
        return wacEntityList;
    }

    public void setWacEntityList(List<WacEntity> wacEntityList) {
        this.wacEntityList = wacEntityList;
    }
}
