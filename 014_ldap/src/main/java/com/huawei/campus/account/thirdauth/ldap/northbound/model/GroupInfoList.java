/*
 * Groups GroupInfoInDto entries under one ldapServerId in a Lombok @Data bean.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import java.util.List;

import lombok.Data;

/**
 * GroupInfoList
 */
@Data
public class GroupInfoList {
    private List<GroupInfoInDto> groupInfoList;
    private String ldapServerId;
}
