/*
 * Holds id, compServerIp and result strings for one entry of a delete outcome, with Lombok @Data
 * accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteLdapAuthServerDto
 */
@Data
public class DeleteLdapAuthServerDto {
    private String compServerIp;
    private String id;
    private String result;
}
