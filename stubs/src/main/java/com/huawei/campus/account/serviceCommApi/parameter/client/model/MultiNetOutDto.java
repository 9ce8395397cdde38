// Stand-in for the account service's client model: a multi-network profile.
package com.huawei.campus.account.serviceCommApi.parameter.client.model;

import lombok.Data;

@Data
public class MultiNetOutDto {
    private String id;

    private String netName;

    private String netDomain;

    private String netRole;
}
