// Stand-in for the profile service's client model: one rule of an ACL template.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class AclRule {
    private String ruleId;

    private String action;

    private String protocol;

    private String dstIp;

    private String dstPort;

    private String description;

    private String priority;

    private String ruleType;

    private String srcIp;

    private String srcPort;
}
