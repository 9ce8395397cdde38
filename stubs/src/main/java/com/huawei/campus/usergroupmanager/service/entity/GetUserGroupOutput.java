package com.huawei.campus.usergroupmanager.service.entity;

import lombok.Data;

/**
 * Stand-in for the GetUserGroupOutput data class of a service outside this project
 */
@Data
public class GetUserGroupOutput {
    private String bsid;
    private String fullPathName;
    private String id;
    private String name;
    private String parentId;
    private String tenantId;
}
