package com.huawei.common.mgrvlan.model;

import java.util.List;

import lombok.Data;

/**
 * One page of the management VLAN list, with its paging.
 */
@Data
public class QueryMgrvlanConfigList {
    private List<QueryMgrvlanConfig> queryMgrvlanConfig;

    private int totalSize;

    private int totalPage;

    private int pageSize;

    private int pageIndex;
}
