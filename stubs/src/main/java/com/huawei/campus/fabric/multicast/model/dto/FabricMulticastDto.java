// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.campus.fabric.multicast.model.dto;

import lombok.Data;

@Data
public class FabricMulticastDto {
    private Boolean dropUnknownEnable;

    private String id;

    private Integer maxResponseTime;

    private String name;

    private Boolean promptLeaveEnable;

    private Integer queryInterval;

    private Boolean reportSuppressEnable;

    private Integer reportSuppressTime;

    private Integer robustCount;

    private Integer routerAgingTime;

    private Boolean routerAlertEnable;

    private Boolean sendQueryEnable;

    private Boolean suppressDynamicJoin;

    private String tenantId;

    private Object version;
}
