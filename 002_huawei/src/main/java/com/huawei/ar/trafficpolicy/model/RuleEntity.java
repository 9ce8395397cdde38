/*
 * One rule: action, bandwidth and DSCP kept as strings, plus the referenced ACL and the
 * applications it matches.
 */
package com.huawei.ar.trafficpolicy.model;

import lombok.Data;

import java.util.List;

/**
 * AR流量策略规则
 */
@Data
public class RuleEntity {
    private String id;

    private String ruleName;

    private String action;

    private String bandwidth;

    private String dscp;

    private AclEntity aclEntity;

    private List<ApplicationEntity> applicationList;
}
