// Stand-in for the access-config service's client model: the custom RADIUS attributes of an authorization.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomAttributeList {
    private List<RadiusAttributeDetail> radiusAttribute;
}
