/*
 * Returns GroupInfoDto entries in externalGroupInfos with errcode and errmsg. Unlike
 * QueryGroupResultDto, it has no paging fields.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * SearchGroupResultDto
 */
@Data
public class SearchGroupResultDto {
    private String errcode;
    private String errmsg;
    private List<GroupInfoDto> externalGroupInfos;
}
