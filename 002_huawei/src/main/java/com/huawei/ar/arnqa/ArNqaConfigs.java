/*
 * Holds one page of NQA configurations: the page index, page size and total record count as
 * strings, plus the ArNqaConfig items of that page.
 */
package com.huawei.ar.arnqa;

import java.util.List;

/**
 * 封装类
 */
public class ArNqaConfigs {

    String pageIndex;

    String pageSize;

    String totalRecords;

    /**
     * Items of the current page; this stays null until setData is called.
     */
    List<ArNqaConfig> data;

    @Override
    public String toString() {
        return "ArNqaConfigs is  pageIndex" + pageIndex + "pageSize" + pageSize + data;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<ArNqaConfig> getData() {
        return data;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setData(List<ArNqaConfig> data) {
        this.data = data;
    }
}
