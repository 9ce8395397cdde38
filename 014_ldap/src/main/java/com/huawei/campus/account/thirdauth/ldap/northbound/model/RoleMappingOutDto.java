/*
 * Lists RoleMappingDto entries in roleMappingList with an Integer totalRecord count.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * RoleMappingOutDto
 */
@Data
public class RoleMappingOutDto {
    private List<RoleMappingDto> roleMappingList;
    private Integer totalRecord;
}
