// Stand-in for the PKI service's model: one attribute condition of a role rule.
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import lombok.Data;

@Data
public class RoleMatchRuleFilter {
    private String attribute;

    private String relation;

    private String condiValue;
}
