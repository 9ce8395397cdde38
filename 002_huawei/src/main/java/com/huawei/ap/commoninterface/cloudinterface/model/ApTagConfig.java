package com.huawei.ap.commoninterface.cloudinterface.model;

import lombok.Data;

/**
 * An AP tag that an interface VLAN applies to, by tag id.
 */
@Data
public class ApTagConfig {
    private String id;
}
