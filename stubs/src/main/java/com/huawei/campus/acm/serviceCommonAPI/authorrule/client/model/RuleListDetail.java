// Stand-in for the access-config service's client model: one rule of a dynamic ACL.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import lombok.Data;

@Data
public class RuleListDetail {
    private Integer ruleId;

    private Integer protocol;

    private String port;

    private Integer action;

    private String ip;

    private Integer mask;
}
