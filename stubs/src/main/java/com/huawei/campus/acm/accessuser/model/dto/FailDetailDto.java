package com.huawei.campus.acm.accessuser.model.dto;

import lombok.Data;

/**
 * Stand-in for the FailDetailDto data class of a service outside this project
 */
@Data
public class FailDetailDto {
    private String errorCode;
    private String id;
    private String name;
}
