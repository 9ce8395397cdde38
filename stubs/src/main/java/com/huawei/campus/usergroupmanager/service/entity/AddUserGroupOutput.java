package com.huawei.campus.usergroupmanager.service.entity;

import lombok.Data;

/**
 * Stand-in for the AddUserGroupOutput data class of a service outside this project
 */
@Data
public class AddUserGroupOutput {
    private String address;
    private String adminEmail;
    private String bsid;
    private String description;
    private String errorCode;
    private String errorMsg;
    private String fullPathName;
    private String id;
    private String name;
    private Integer orderId;
    private String parentId;
    private String postalCode;
    private boolean success;
    private String tenantId;
    private String tenantName;
}
