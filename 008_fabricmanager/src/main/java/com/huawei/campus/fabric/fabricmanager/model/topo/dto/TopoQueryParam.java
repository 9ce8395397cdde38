/*
 * Carries the filters and sizes for a topology query: fabric, tenant, edge, core and access-node
 * IDs, the node type to return, a limit and a page size.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors; the int fields limit and pageSize are 0 until set.
 */
@Data
public class TopoQueryParam {
    /**
     * campus标识
     */
    private String fabricId;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * edge节点ID
     */
    private String edgeId;

    /**
     * core节点ID
     */
    private String coreId;

    /**
     * 接入节点，数组
     */
    private List<String> accIds;

    /**
     * 返回节点的类型
     */
    private FilterModelType filterType;

    /**
     * 读取链路、节点等信息时的数量限制
     */
    private int limit;

    /**
     * 每页的数量
     */
    private int pageSize;
}
