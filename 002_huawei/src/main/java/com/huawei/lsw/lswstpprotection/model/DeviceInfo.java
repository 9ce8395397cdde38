package com.huawei.lsw.lswstpprotection.model;

import lombok.Data;

/**
 * A device of the site that can take the stp root protection or edge port config
 */
@Data
public class DeviceInfo {
    private String id;

    private String esn;

    private String name;

    private String status;
}
