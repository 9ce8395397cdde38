package com.huawei.common.mgrvlan.model;

import java.util.List;

import lombok.Data;

/**
 * The devices whose management VLAN is deleted, as the northbound body gives them.
 */
@Data
public class MgrvlanDelConfig {
    private List<String> devIds;
}
