// Stand-in for the device manager's reconciliation record of a site.
package com.huawei.campus.fabric.spi.consistency;

import lombok.Data;

@Data
public class DeviceGroupSyncBean {
    private String id;

    private String name;

    private String tenantId;

    private Integer pattern;

    private Long lastUpdateTime;
}
