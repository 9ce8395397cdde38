// Stand-in for the access-config service's client model: the MDM check of an authorization rule.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import lombok.Data;

@Data
public class MdmCheckObj {
    private String mdmServerId;

    private Boolean mdmRegister;

    private String mdmConditionId;

    private Integer handleRuleWhenTimeOut;
}
