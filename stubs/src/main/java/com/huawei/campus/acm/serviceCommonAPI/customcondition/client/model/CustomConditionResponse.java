// Stand-in for the access-config service's client model: the reply with custom conditions.
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomConditionResponse {
    private String errcode;

    private List<CustomConditionOutputObj> data;
}
