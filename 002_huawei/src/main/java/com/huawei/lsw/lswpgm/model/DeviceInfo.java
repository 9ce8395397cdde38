package com.huawei.lsw.lswpgm.model;

import lombok.Data;

/**
 * A switch that can be chosen as the policy-server link peer
 */
@Data
public class DeviceInfo {
    private String id;

    private String name;

    private String esn;

    private Integer status;
}
