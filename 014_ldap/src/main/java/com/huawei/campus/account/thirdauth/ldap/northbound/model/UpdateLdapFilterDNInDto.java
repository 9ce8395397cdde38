/*
 * Carries a filterType and a list of sourceDN strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * UpdateLdapFilterDNInDto
 */
@Data
public class UpdateLdapFilterDNInDto {
    private Integer filterType;
    private List<String> sourceDN;
}
