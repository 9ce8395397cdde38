// Stand-in for the NE reference service's model: a reference of an NE to resources of one type.
package com.huawei.campus.cfgservice.spi.nereference.model;

import java.util.List;

@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class GenericSpiEntity extends NeSpiEntity {
    private String businessType;

    private String resourceType;

    private List<ReferenceSpiValue> value;
}
