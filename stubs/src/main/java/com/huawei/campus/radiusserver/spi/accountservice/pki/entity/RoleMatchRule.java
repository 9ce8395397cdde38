// Stand-in for the PKI service's model: a rule that gives a role to certificates whose attributes match its filters.
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import java.util.List;

import lombok.Data;

@Data
public class RoleMatchRule {
    private String roleId;

    private String roleName;

    private int matchType;

    private List<RoleMatchRuleFilter> ruleFilters;
}
