// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.data;

public class DataListDto<T> {
    private int pageIndex;

    private int pageSize;

    private long totalRecords;

    private java.util.List<T> dataList;

    private String errcode;

    private String errmsg;

    public DataListDto() {
    }

    public DataListDto(int pageIndex, int pageSize, long totalRecords, java.util.List<T> dataList) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.totalRecords = totalRecords;
        this.dataList = dataList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(long totalRecords) {
        this.totalRecords = totalRecords;
    }

    public java.util.List<T> getDataList() {
        return dataList;
    }

    public void setDataList(java.util.List<T> dataList) {
        this.dataList = dataList;
    }



    public static class ConfigCommonResult {
    }

    public static class ConfigFailResult {
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
