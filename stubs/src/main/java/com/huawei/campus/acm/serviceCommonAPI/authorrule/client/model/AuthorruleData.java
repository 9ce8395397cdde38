// Stand-in for the access-config service's client model: the authorization rules in a reply.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthorruleData {
    private List<AccessPolicyDetail> accessPolicy;
}
