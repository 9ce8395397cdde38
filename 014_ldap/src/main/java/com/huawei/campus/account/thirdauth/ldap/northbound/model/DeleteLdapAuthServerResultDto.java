/*
 * Splits entries into failList and successList of DeleteLdapAuthServerDto. failList starts as an
 * empty ArrayList, while successList stays null until it is set.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * DeleteLdapAuthServerResultDto
 */
@Data
public class DeleteLdapAuthServerResultDto {
    private List<DeleteLdapAuthServerDto> failList = new ArrayList<>();
    private List<DeleteLdapAuthServerDto> successList;
}
