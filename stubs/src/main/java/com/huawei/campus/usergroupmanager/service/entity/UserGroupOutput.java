package com.huawei.campus.usergroupmanager.service.entity;

import lombok.Data;

/**
 * Stand-in for the UserGroupOutput data class of a service outside this project
 */
@Data
public class UserGroupOutput {
    private Integer dataSource;
    private String fullPathName;
    private String id;
}
