package com.huawei.common.mgrvlan.model;

import lombok.Data;

/**
 * The paging of a management VLAN list query, as the northbound body gives it.
 */
@Data
public class MgrvlanGetConfig {
    private int index;

    private int size;

    private String siteId;

    private String key;

    private String type;

    private Integer status;
}
