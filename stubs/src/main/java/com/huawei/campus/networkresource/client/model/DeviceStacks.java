// Stand-in for the device manager's client model: a stack and its members.
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

import java.util.List;

@Data
public class DeviceStacks {
    private String id;

    private String name;

    private String esn;

    private String model;

    private String description;

    private String deviceGroupId;

    private String tenantId;

    private String type;

    private Integer status;

    private List<StackMember> stackMembers;
}
