/*
 * Offers two payloads, a single RoleMappingDto in dataformodify and a RoleMappingOutDto in
 * dataforquery, beside errcode and errmsg.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * QueryRoleMappingResultDto
 */
@Data
public class QueryRoleMappingResultDto {
    private RoleMappingDto dataformodify;
    private RoleMappingOutDto dataforquery;
    private String errcode;
    private String errmsg;
}
