// Stand-in for the device-admin policy service's client model: an authorization rule (shell template and command set).
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import lombok.Data;

@Data
public class AuthorRuleDto {
    private RuleCommonDto ruleBasicInfo;

    private String shellTemp;

    private String cmdSet;
}
