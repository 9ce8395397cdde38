/*
 * Carries a list of id strings as a single bean with Lombok @Data accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * DeleteLdapAuthServerIdListDto
 */
@Data
public class DeleteLdapAuthServerIdListDto {
    private List<String> ids;
}
