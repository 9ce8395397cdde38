package com.huawei.campus.accountservice.common.dmq.model;

import lombok.Data;

/**
 * Stand-in for the ScDmqMsg data class of a service outside this project
 */
@Data
public class ScDmqMsg {
    private String id;
    private ScDmqActionType scDmqActionType;
    private String tenantId;
}
