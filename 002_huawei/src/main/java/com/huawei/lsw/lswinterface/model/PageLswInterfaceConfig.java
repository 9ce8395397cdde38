/*
 * Carries one page of LswDeviceListIf records together with its paging numbers: page index, page
 * size, total record count and total page count.
 */
package com.huawei.lsw.lswinterface.model;

public class PageLswInterfaceConfig {

    /**
     * All four counters are independent Integers that stay null until set; nothing here derives
     * totalPage from totalRecords and pageSize or checks that pageIndex lies within totalPage.
     */
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * The setter stores the caller's list by reference, without copying.
     */
    private java.util.List<LswDeviceListIf> lswDeviceListIfList;

    public Integer getPageIndex() {
        return this.pageIndex;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public Integer getTotalRecords() {
        return this.totalRecords;
    }

    public Integer getTotalPage() {
        return this.totalPage;
    }

    public java.util.List<LswDeviceListIf> getLswDeviceListIfList() {
        return this.lswDeviceListIfList;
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

    public void setLswDeviceListIfList(java.util.List<LswDeviceListIf> lswDeviceListIfList) {
        this.lswDeviceListIfList = lswDeviceListIfList;
    }
}
