package com.huawei.campus.accessuser.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the account service's device binding of an access user (kept as jsonb)
 */
@Data
public class BindDeviceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceIp;
    private Integer vlan;
    private String port;
}
