package com.huawei.campus.accountservice.common.dmq.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the IAEDmqMsg data class of a service outside this project
 */
@Data
public class IAEDmqMsg {
    private List<IAECommonModel> data2Create;
    private List<IAECommonModel> data2Delete;
    private List<IAECommonModel> data2Update;
    private String tenantId;
    private String type;
}
