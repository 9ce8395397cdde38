// Stand-in for the access-config service's model: a time/flow use record sent for storage.
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model;

import lombok.Data;

@Data
public class TimeFlowStBean {
    private String id;

    private String tenantId;

    private String cacheKeyPart;

    private String bsId;

    private String deviceGroupId;

    private String terminalMac;

    private String loginIp;

    private String timeFlowPolicyId;

    private String timeFlowStType;

    private String userId;

    private String userName;

    private String userGroupId;

    private String userType;

    private long updateTimeLong;

    private long usedFlow;

    private long usedTime;

    private long usedOneTime;
}
