// Stand-in for the device-admin policy service's client model: an authentication rule.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthenRuleDto {
    private RuleCommonDto ruleBasicInfo;

    private boolean denyAccess;

    private boolean allowModPwd;

    private boolean enableTwoFactors;

    private List<String> dataSources;

    private String secondDataStore;

    private int dynamicPwdLen;
}
