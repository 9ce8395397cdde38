// Stand-in for the access-config service's client model: a custom condition (attributes joined by logicRelation).
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomConditionOutputObj {
    private String id;

    private String name;

    private String description;

    private String logicRelation;

    private List<RelateAttrOutputObj> relateAttr;
}
