/*
 * Request body for the existence check, holding one server id and the account names to test.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * CheckExistAccountInDto
 */
@Data
public class CheckExistAccountInDto {
    private List<String> accountName;
    private String ldapServerId;
}
