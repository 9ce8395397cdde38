// Stand-in for the access-config service's client model: a custom RADIUS attribute of an authorization.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import lombok.Data;

@Data
public class RadiusAttributeDetail {
    private Integer venderId;

    private Integer number;

    private Integer type;

    private String value;
}
