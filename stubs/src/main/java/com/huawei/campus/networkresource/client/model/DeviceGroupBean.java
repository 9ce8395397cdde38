// Stand-in for the device manager's client model: a site (device group).
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

@Data
public class DeviceGroupBean {
    private String id;

    private String name;

    private String tenantId;

    private Integer pattern;
}
