// Stand-in for the NE status service's client model: the delivery state of one service on one device.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

import java.util.List;

@Data
public class DeviceStateDto {
    private String deviceId;

    private String state;

    private String date;

    private List<String> errors;

    private String failType;
}
