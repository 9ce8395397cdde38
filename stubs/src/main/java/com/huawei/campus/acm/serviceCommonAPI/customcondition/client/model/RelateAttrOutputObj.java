// Stand-in for the access-config service's client model: one RADIUS attribute condition.
package com.huawei.campus.acm.serviceCommonAPI.customcondition.client.model;

import lombok.Data;

@Data
public class RelateAttrOutputObj {
    private String vendorNumber;

    private String vendorName;

    private String attrNo;

    private String attrName;

    private String attrType;

    private String attrValue;

    private String operate;
}
