/*
 * Carries one page of LswDhcpServerConfig entries together with paging counters and a source tag.
 * It is a plain holder with no logic, so the page numbers, total counts and list size are neither
 * computed nor checked against each other here.
 */
package com.huawei.lsw.lswdhcpserver.model;

import java.util.List;

public class LswDhcpServersConfig {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer tootalPage;

    /**
     * Stored as the caller's list reference, with no copy made.
     */
    private List<LswDhcpServerConfig> networkConfigList;

    private String source;

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTootalPage(Integer tootalPage) {
        this.tootalPage = tootalPage;
    }

    public void setNetworkConfigList(List<LswDhcpServerConfig> networkConfigList) {
        this.networkConfigList = networkConfigList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getTootalPage() {
        return tootalPage;
    }

    public List<LswDhcpServerConfig> getNetworkConfigList() {
        return networkConfigList;
    }

    public String getSource() {
        return source;
    }


}
