// Stand-in for the NE status service's client model: a service state, its device states and the transaction that set it.
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ConfigStateDto {
    private String gtId;

    private ServiceStateDto serviceState;

    private List<DeviceStateDto> deviceStates;

    public ConfigStateDto gtId(String gtId) {
        this.gtId = gtId;
        return this;
    }

    public ConfigStateDto serviceState(ServiceStateDto state) {
        this.serviceState = state;
        return this;
    }
}
