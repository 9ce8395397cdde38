/*
 * Pairs the returned policy-based routes with the total number of routes that match the query.
 */
package com.huawei.fw.fwpolicybasedroute.model;

import lombok.Data;

import java.util.List;

/**
 * 一页防火墙策略路由及匹配总数
 */
@Data
public class FwpolicybasedrouteConfigList {
    private int totalSize;

    private List<FwpolicybasedrouteConfig> pbrs;
}
