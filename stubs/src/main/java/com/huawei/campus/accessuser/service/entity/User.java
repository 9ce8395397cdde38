package com.huawei.campus.accessuser.service.entity;

import lombok.Data;

/**
 * Stand-in for the User data class of a service outside this project
 */
@Data
public class User {
    private String description;
    private String id;
    private String userName;
}
