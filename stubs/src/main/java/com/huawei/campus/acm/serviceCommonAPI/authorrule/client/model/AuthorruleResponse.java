// Stand-in for the access-config service's client model: the reply with a tenant's authorization rules.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import lombok.Data;

@Data
public class AuthorruleResponse {
    private String errcode;

    private AuthorruleData data;
}
