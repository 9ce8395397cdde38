/*
 * Holds one page of LSW static route results: page index and size, total record count, the route
 * DTOs of that page and a list of server strings, with plain getters and setters and no checks or
 * derived values.
 */
package com.huawei.lsw.lswstaticroute.model;

import java.util.ArrayList;
import java.util.List;

/**
 * lsw静态路由存放静态路由列表
 *
 */
public class LswStaticRoutes {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<LswStaticRouteDto> routes;

    /**
     * servers starts as an empty list while routes starts null, so getRoutes returns null until
     * setRoutes is called.
     */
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

    public List<LswStaticRouteDto> getRoutes() {
        return routes;
    }

    public List<String> getServers() {
        return servers;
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

    public void setRoutes(List<LswStaticRouteDto> routes) {
        this.routes = routes;
    }

    public void setServers(List<String> servers) {
        this.servers = servers;
    }
}
