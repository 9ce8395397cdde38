/*
 * Holds one page of AP static route results: the page index and size, the total record count, the
 * route DTOs for that page, and a list of server strings.
 */
package com.huawei.ap.apstaticroute.model;

import java.util.ArrayList;
import java.util.List;

public class ApStaticRoutes {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    /**
     * Starts null until setRoutes is called, unlike servers, which starts as an empty mutable
     * list.
     */
    private List<ApStaticRouteDto> routes;

    private List<String> servers = new ArrayList<>();

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<ApStaticRouteDto> getRoutes() {
        return routes;
    }

    public List<String> getServers() {
        return servers;
    }

    public void setPageIndex(Integer value) {
        this.pageIndex = value;
    }

    public void setPageSize(Integer value) {
        this.pageSize = value;
    }

    public void setTotalRecords(Integer value) {
        this.totalRecords = value;
    }

    public void setRoutes(List<ApStaticRouteDto> value) {
        this.routes = value;
    }

    /**
     * Replaces the list as a whole; passing null makes getServers return null.
     */
    public void setServers(List<String> value) {
        this.servers = value;
    }
}
