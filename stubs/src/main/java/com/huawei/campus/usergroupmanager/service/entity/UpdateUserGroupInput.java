package com.huawei.campus.usergroupmanager.service.entity;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the UpdateUserGroupInput data class of a service outside this project
 */
@Data
public class UpdateUserGroupInput {
    private String address;
    private String adminEmail;
    private String bsid;
    private String description;
    private String fullPathName;
    private String id;
    private String name;
    private Integer orderId;
    private String parentId;
    private String postalCode;
    private String tenantId;
    private List<String> tenantIdList;
    private Boolean updateLadp;
}
