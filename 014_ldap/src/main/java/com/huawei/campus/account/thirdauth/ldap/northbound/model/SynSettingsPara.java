/*
 * Holds string settings (orgId, belongOrgAttr, parentOrgAttr, parentOrgFormula, userOrgFormula,
 * userGroupPath) and Integer fields such as synType, syncAccount, quickSynEnable, loginType,
 * forcePkiAuth and tacacsLoginFlag. SyncTypePara nests it.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * SynSettingsPara
 */
@Data
public class SynSettingsPara {
    private String belongOrgAttr;
    private Integer forcePkiAuth;
    private Integer loginType;
    private String orgId;
    private String parentOrgAttr;
    private String parentOrgFormula;
    private Integer quickSynEnable;
    private Integer synType;
    private Integer syncAccount;
    private Integer tacacsLoginFlag;
    private String userGroupPath;
    private String userOrgFormula;
}
