// Stand-in for the access-config service's client model: the quota policies of a tenant (errcode "0" on success).
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class TimeFlowPolicyResponse {
    private String errcode;

    private String tenantId;

    private List<TimeFlowPolicyBean> timeFlowPolicyList;
}
