/*
 * Holds one page of firewall static routes for a list response, together with the page index, page
 * size, total record count and a list of firewall interface names. It is a plain bean: setters
 * store the given values and lists by reference, and nothing is checked or derived.
 */
package com.huawei.fw.fwstaticroute.model;

import java.util.List;

public class FwStaticRoutes {
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    private List<String> fwInterfaceName;
    private List<FwStaticRouteDto> routes;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<String> getFwInterfaceName() {
        return fwInterfaceName;
    }

    public List<FwStaticRouteDto> getRoutes() {
        return routes;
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

    public void setFwInterfaceName(List<String> fwInterfaceName) {
        this.fwInterfaceName = fwInterfaceName;
    }

    public void setRoutes(List<FwStaticRouteDto> routes) {
        this.routes = routes;
    }
}
