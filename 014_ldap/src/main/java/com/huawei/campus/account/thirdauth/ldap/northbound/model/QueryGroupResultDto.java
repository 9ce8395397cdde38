/*
 * Returns a page of GroupInfoDto entries in externalGroupInfos with pageIndex, pageSize and
 * totalRecords, plus errcode and errmsg strings.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * QueryGroupResultDto
 */
@Data
public class QueryGroupResultDto {
    private String errcode;
    private String errmsg;
    private List<GroupInfoDto> externalGroupInfos;
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
}
