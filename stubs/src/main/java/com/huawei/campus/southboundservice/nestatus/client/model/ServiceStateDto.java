// Stand-in for the NE status service's client model: the delivery state of one service (servce is the service's own spelling).
package com.huawei.campus.southboundservice.nestatus.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ServiceStateDto {
    private String servceId;

    private String servceName;

    private String servceType;

    private String fabricId;

    private String tenantId;

    private String state;

    private String date;

    private List<String> unauthSvcIds;

    public ServiceStateDto servceId(String id) {
        this.servceId = id;
        return this;
    }
}
