// Stand-in for the access-config service's client model: a time/flow quota policy.
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class TimeFlowPolicyBean {
    private String id;

    private List<String> usergroups;

    private Integer policyType;

    private Integer timeUnit;

    private Long timeValue;

    private Integer flowUnit;

    private Long flowValue;

    private Boolean reCountEnable;

    private Boolean anonymousEnable;

    private Long oneTimeValue;

    private Boolean deviceGroupEnable;

    private List<String> deviceGroups;

    private Boolean notInDeviceGroupEnable;

    private Integer terminalTimeUnit;

    private Long terminalTimeValue;

    private Integer terminalFlowUnit;

    private Long terminalFlowValue;

    private Boolean terminalReCountEnable;
}
