/*
 * UI model of an AR traffic policy: its name, the name used on the device, a description and its
 * rules.
 */
package com.huawei.ar.trafficpolicy.model;

import lombok.Data;

import java.util.List;

/**
 * AR流量策略界面模型
 */
@Data
public class TrafficPolicyEntity {
    private String id;

    private String policyName;

    private String devicePolicyName;

    private String description;

    private List<RuleEntity> ruleEntityList;
}
