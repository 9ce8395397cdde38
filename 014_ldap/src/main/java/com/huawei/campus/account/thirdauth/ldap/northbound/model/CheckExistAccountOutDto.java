/*
 * Result of the existence check: an error code and message, plus the account names listed as
 * existing and as not existing.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * CheckExistAccountOutDto
 */
@Data
public class CheckExistAccountOutDto {
    private String errcode;
    private String errmsg;
    private List<String> existingAccount;
    private String ldapServerId;
    private List<String> nonExistingAccount;
    private String tenantId;
}
