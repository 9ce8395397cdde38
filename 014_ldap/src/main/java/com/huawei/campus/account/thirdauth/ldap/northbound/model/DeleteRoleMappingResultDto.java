/*
 * Pairs a DeleteRoleMappingResult in data with errcode and errmsg strings through Lombok @Data
 * accessors.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * DeleteRoleMappingResultDto
 */
@Data
public class DeleteRoleMappingResultDto {
    private DeleteRoleMappingResult data;
    private String errcode;
    private String errmsg;
}
