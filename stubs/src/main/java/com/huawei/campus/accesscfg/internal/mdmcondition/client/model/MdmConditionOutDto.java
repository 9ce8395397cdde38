// Stand-in for the access-config service's client model: the MDM conditions found.
package com.huawei.campus.accesscfg.internal.mdmcondition.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MdmConditionOutDto {
    private List<MdmConditionDto> data;
}
