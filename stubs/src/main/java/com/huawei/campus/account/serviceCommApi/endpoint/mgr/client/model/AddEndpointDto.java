// Stand-in for the endpoint service's client model: an endpoint to add.
package com.huawei.campus.account.serviceCommApi.endpoint.mgr.client.model;

import lombok.Data;

@Data
public class AddEndpointDto {
    private String mac;

    private String ip;

    private String tenantId;

    private String accountId;

    private String accountName;

    private Boolean isRegister;

    private int source;
}
