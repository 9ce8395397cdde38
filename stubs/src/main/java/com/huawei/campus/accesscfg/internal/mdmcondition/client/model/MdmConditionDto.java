// Stand-in for the access-config service's client model: an MDM condition.
package com.huawei.campus.accesscfg.internal.mdmcondition.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MdmConditionDto {
    private String id;

    private String name;

    private String comment;

    private int conditionLogic;

    private String mdmManufacturer;

    private List<MdmAttributeDto> mdMAttributes;
}
