// Stand-in for the device manager's client model: a stack member.
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

@Data
public class StackMember {
    private String deviceId;

    private String deviceName;

    private String esn;

    private Integer status;

    private Integer role;

    private Integer slotId;
}
