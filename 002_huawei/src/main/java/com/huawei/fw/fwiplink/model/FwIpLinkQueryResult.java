/*
 * Carries one page of a device's IP-link configs along with its paging: the page index and size
 * asked for and the total record count across pages. The numeric fields are primitives, so an
 * unset value reads as 0 rather than null, while iplinks stays null until it is set.
 */
package com.huawei.fw.fwiplink.model;

import java.util.List;

/**
 * One page of a device's IP-link configs: the page asked for and the total count.
 */
public class FwIpLinkQueryResult {
    private int pageIndex;

    private int pageSize;

    private int totalRecords;

    private List<FwIpLinkConfig> iplinks;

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

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<FwIpLinkConfig> getIplinks() {
        return iplinks;
    }

    public void setIplinks(List<FwIpLinkConfig> iplinks) {
        this.iplinks = iplinks;
    }
}
