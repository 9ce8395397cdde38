/*
 * Paging holder for an AR's static routes: the page index and page size of the request, the total
 * count, and the routes of the current page.
 */
package com.huawei.ar.arstaticroute.model;

import java.util.List;

/**
 * One page of an AR's static routes, as the FW view pages them.
 */
public class ArStaticRoutes {
    private Integer pageIndex;

    private Integer pageSize;

    /**
     * Total across all pages.
     */
    private Integer totalRecords;

    /**
     * Routes of the current page only; null until set.
     */
    private List<ArStaticRouteDto> routes;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<ArStaticRouteDto> getRoutes() {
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

    public void setRoutes(List<ArStaticRouteDto> routes) {
        this.routes = routes;
    }
}
