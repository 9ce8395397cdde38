// Stand-in for the access-config service's client model: the reply with a tenant's authentication rules.
package com.huawei.campus.acm.serviceCommonAPI.authrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthruleResponse {
    private String errcode;

    private List<Authrule> data;
}
