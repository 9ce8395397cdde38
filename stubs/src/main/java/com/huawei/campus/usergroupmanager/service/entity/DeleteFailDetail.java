package com.huawei.campus.usergroupmanager.service.entity;

import lombok.Data;

/**
 * Stand-in for the DeleteFailDetail data class of a service outside this project
 */
@Data
public class DeleteFailDetail {
    private String deviceGroupName;
    private String errCode;
}
