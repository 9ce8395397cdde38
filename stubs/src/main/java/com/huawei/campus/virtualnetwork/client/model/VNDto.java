// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.campus.virtualnetwork.client.model;

import lombok.Data;
import java.util.ArrayList;
import java.util.List;

@Data
public class VNDto {
    private Boolean deleted;

    private String description;

    private String dhcpGroupId;

    private ArrayList<Object> extGatewayIds;

    private String fabricId;

    private String id;

    private String name;

    private List<String> netserresIds;

    private Long opTime;

    private String subnetId;

    private String tenantId;

    private String vrfName;
}
