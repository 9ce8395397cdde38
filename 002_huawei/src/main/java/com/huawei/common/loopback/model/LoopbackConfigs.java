/*
 * Holds one page of loopback configs together with its paging counts.
 */
package com.huawei.common.loopback.model;

import java.util.List;

import lombok.Data;

/**
 * Loopback configs Model.
 */
@Data
public class LoopbackConfigs {
    private int pageIndex;

    private int pageSize;

    private int totalRecords;

    private int tootalPage;

    private List<LoopbackConfig> loopbackConfigList;
}
