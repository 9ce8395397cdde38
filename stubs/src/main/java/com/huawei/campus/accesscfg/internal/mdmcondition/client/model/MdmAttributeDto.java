// Stand-in for the access-config service's client model: one attribute test of an MDM condition.
package com.huawei.campus.accesscfg.internal.mdmcondition.client.model;

import lombok.Data;

@Data
public class MdmAttributeDto {
    private String id;

    private String conditionId;

    private int mdmstatName;

    private int operator;

    private int mdmstatValue;
}
