package com.huawei.campus.usergroupmanager.service.entity;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the AddUserGroupInput data class of a service outside this project
 */
@Data
public class AddUserGroupInput {
    private String adminEmail;
    private Integer dataSource;
    private String description;
    private String name;
    private Integer orderId;
    private String parentId;
    private String tenantId;
    private List<String> tenantIdList;
    private String userId;
}
