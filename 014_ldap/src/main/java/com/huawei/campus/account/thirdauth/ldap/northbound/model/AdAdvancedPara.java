/*
 * Lombok @Data bean of advanced settings. The boxed port stays null until it is set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * AdAdvancedPara
 */
@Data
public class AdAdvancedPara {
    private String accountNameCode;
    private String adminUsername;
    private String encryptAdminPassword;
    private Integer port;
    private String spnName;
    private String spnPassword;
}
