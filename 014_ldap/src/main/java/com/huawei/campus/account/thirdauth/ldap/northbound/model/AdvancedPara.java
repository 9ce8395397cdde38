/*
 * Bean grouping two kinds of advanced settings, where either reference may be null.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * AdvancedPara
 */
@Data
public class AdvancedPara {
    private AdAdvancedPara adAdvancedPara;
    private LdapAdvancedPara ldapAdvancedPara;
}
